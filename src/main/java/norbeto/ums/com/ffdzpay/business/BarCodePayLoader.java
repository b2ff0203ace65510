/*
 * Posts a bar-code payment request to a URL chosen by the caller and returns the reply, parsed as
 * BarCodeResponse, as an Observable wrapped by BaseLoader's observe.
 */
package norbeto.ums.com.ffdzpay.business;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import norbeto.ums.com.ffdzpay.bean.BarCodePayReq;
import norbeto.ums.com.ffdzpay.bean.BarCodeResponse;
import norbeto.ums.com.ffdzpay.http.BaseLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;

/**
 * @Description BarCodePayLoader 条形码支付Loader，用来处理网络请求
 */
public class BarCodePayLoader extends BaseLoader {
  private BarCodePayService barCodePayService =
      RetrofitServiceMananger.getInstance().create(BarCodePayService.class);

  public Observable<BarCodeResponse> sendReq(BarCodePayReq barCodePayReq, String reqUrl) {
    return observe(barCodePayService.send(barCodePayReq, reqUrl));
  }

  public interface BarCodePayService {
    @POST
    Observable<BarCodeResponse> send(@Body BarCodePayReq barCodePayReq, @Url String reqUrl);
  }

}

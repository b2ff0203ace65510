/*
 * Posts a ScanCodePayReq to the caller's URL through a Retrofit proxy and returns the
 * ScanCodeResponse stream, passed through BaseLoader's observe before the caller sees it.
 */
package norbeto.ums.com.ffdzpay.business;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import norbeto.ums.com.ffdzpay.bean.ScanCodePayReq;
import norbeto.ums.com.ffdzpay.bean.ScanCodeResponse;
import norbeto.ums.com.ffdzpay.http.BaseLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;

/**
 * @Description ScanCodeLoader 扫码支付Loader，用来处理网络请求
 */
public class ScanCodeLoader extends BaseLoader {
  /**
   * Each ScanCodeLoader asks the shared Retrofit manager for its own proxy when it is constructed,
   * so creating many loaders creates many proxies.
   */
  private ScanCodePayService scanCodePayService =
      RetrofitServiceMananger.getInstance().create(ScanCodePayService.class);

  public Observable<ScanCodeResponse> sendReq(ScanCodePayReq scanCodePayReq, String reqUrl) {
    return observe(scanCodePayService.send(scanCodePayReq, reqUrl));
  }

  public interface ScanCodePayService {
    @POST
    Observable<ScanCodeResponse> send(@Body ScanCodePayReq scanCodePayReq, @Url String reqUrl);
  }
}

/*
 * Posts a RefundReq to the given URL and returns the parsed RefundResponse as an Observable,
 * routed through BaseLoader's observe.
 */
package norbeto.ums.com.ffdzpay.business;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import norbeto.ums.com.ffdzpay.bean.RefundReq;
import norbeto.ums.com.ffdzpay.bean.RefundResponse;
import norbeto.ums.com.ffdzpay.http.BaseLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;

/**
 * @Description RefundLoader 退款Loader，用来处理网络请求
 */
public class RefundLoader extends BaseLoader {
  private RefundService refundService =
      RetrofitServiceMananger.getInstance().create(RefundService.class);

  public Observable<RefundResponse> sendReq(RefundReq refundReq, String reqUrl) {
    // Retrofit's Observable runs the HTTP call on each subscription, not at the moment send is
    // called.
    return observe(refundService.send(refundReq, reqUrl));
  }

  public interface RefundService {
    @POST
    Observable<RefundResponse> send(@Body RefundReq refundReq, @Url String reqUrl);
  }

}

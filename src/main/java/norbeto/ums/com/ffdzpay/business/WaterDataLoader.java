/*
 * Posts a WaterReq to the given URL and returns the raw OkHttp response body as an Observable
 * after BaseLoader's observe.
 */
package norbeto.ums.com.ffdzpay.business;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import norbeto.ums.com.ffdzpay.bean.WaterReq;
import norbeto.ums.com.ffdzpay.http.BaseLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;

/**
 * @Description WaterDataLoader 流水数据查询Loader，用来处理网络请求
 */
public class WaterDataLoader extends BaseLoader {
  private WaterDataService waterDataService =
      RetrofitServiceMananger.getInstance().create(WaterDataService.class);

  public Observable<ResponseBody> sendReq(WaterReq waterReq, String reqUrl) {
    return observe(waterDataService.send(waterReq, reqUrl));
  }

  public interface WaterDataService {
    /**
     * Declaring ResponseBody skips the typed conversion the other loaders get, so callers parse
     * the bytes themselves, and a body can be consumed only once.
     */
    @POST
    Observable<ResponseBody> send(@Body WaterReq waterReq, @Url String reqUrl);
  }
}

/*
 * Sends a QueryReq to the caller's URL through Retrofit and returns the QueryResponse stream after
 * BaseLoader's observe wraps it; the service proxy is created along with the loader.
 */
package norbeto.ums.com.ffdzpay.business;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import norbeto.ums.com.ffdzpay.bean.QueryReq;
import norbeto.ums.com.ffdzpay.bean.QueryResponse;
import norbeto.ums.com.ffdzpay.http.BaseLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;

/**
 * @Description QueryLoader 查询Loader，用来处理网络请求
 */
public class QueryLoader extends BaseLoader {
  private QueryService queryService =
      RetrofitServiceMananger.getInstance().create(QueryService.class);

  public Observable<QueryResponse> sendReq(QueryReq queryReq, String reqUrl) {
    return observe(queryService.send(queryReq, reqUrl));
  }

  public interface QueryService {
    /**
     * The request object becomes the POST body through the converter configured on the shared
     * Retrofit instance.
     */
    @POST
    Observable<QueryResponse> send(@Body QueryReq queryReq, @Url String reqUrl);
  }
}

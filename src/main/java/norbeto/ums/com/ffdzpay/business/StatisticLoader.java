/*
 * Posts a StatisticsRequest to the caller's URL and returns the raw response body, unparsed, as an
 * Observable wrapped by BaseLoader's observe.
 */
package norbeto.ums.com.ffdzpay.business;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import norbeto.ums.com.ffdzpay.bean.StatisticsRequest;
import norbeto.ums.com.ffdzpay.http.BaseLoader;
import norbeto.ums.com.ffdzpay.http.RetrofitServiceMananger;

/**
 * @Description StatisticLoader 流水统计Loader,用来处理网络请求
 */
public class StatisticLoader extends BaseLoader {
  private StatisticService statisticService =
      RetrofitServiceMananger.getInstance().create(StatisticService.class);

  /**
   * Callers get an OkHttp ResponseBody, so they must read and parse it themselves and close it
   * once done.
   */
  public Observable<ResponseBody> sendReq(StatisticsRequest statisticsRequest, String reqUrl) {
    return observe(statisticService.send(statisticsRequest, reqUrl));
  }

  public interface StatisticService {
    @POST
    Observable<ResponseBody> send(@Body StatisticsRequest statisticsRequest, @Url String reqUrl);
  }

}

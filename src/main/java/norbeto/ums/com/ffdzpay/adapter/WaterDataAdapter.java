/*
 * Feeds a ListView with transaction detail rows built from WaterRespData, showing a trimmed trade
 * number, a converted date, the payment channel and the amount. The list is kept in one of two
 * ways: setWaterDataList swaps the reference, while upData and addData change the held list in
 * place and notify the ListView. getView reuses recycled rows through a ViewHolder stored in each
 * row's tag.
 */
package norbeto.ums.com.ffdzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import norbeto.ums.com.ffdzpay.R;
import norbeto.ums.com.ffdzpay.bean.WaterRespData;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.Constants;
import norbeto.ums.com.ffdzpay.util.DateUtil;

public class WaterDataAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Replaced by the constructor with the caller's list, so upData and addData clear and append
     * to that same list; it must be mutable and is changed for the caller too.
     */
    private List<WaterRespData> waterDataList = new ArrayList<>();

    public WaterDataAdapter(Context context, List<WaterRespData> dataList ){
        this.mContext = context;
        this.waterDataList = dataList;
    }

    public void setWaterDataList(List<WaterRespData> waterDataList) {
        this.waterDataList = waterDataList;
    }

    /**
     * Replaces all rows with waterList; null is ignored and leaves the rows as they are. If the
     * argument is the adapter's own list, clear empties it first and nothing is added back.
     */
    public void upData( List<WaterRespData> waterList){
        if( waterList != null ){
            waterDataList.clear();
            notifyDataSetChanged();
            waterDataList.addAll(waterList);
            notifyDataSetChanged();
        }

    }

    /**
     * Appends rows after the current ones, for example a next page; null is ignored.
     */
    public void addData( List<WaterRespData> waterList){
        if( waterList != null ){
            waterDataList.addAll(waterList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return waterDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return waterDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        if (convertView==null){
            convertView= LayoutInflater.from( mContext ).inflate( R.layout.list_detail,null );
            vh=new ViewHolder();
            vh.tv_no = convertView.findViewById(R.id.water_trace_no);
            vh.tv_amt = convertView.findViewById(R.id.amount);
            vh.tv_date = convertView.findViewById(R.id.trans_time);
            vh.tv_type = convertView.findViewById(R.id.pay_type);
            convertView.setTag( vh );
        }else {
            vh=(ViewHolder)convertView.getTag();
        }

        WaterRespData waterData = waterDataList.get(position);
        if (waterData != null){

            // Drops the first 8 characters, so a 12-character trade number shows only its last 4;
            // a value shorter than 8 characters throws StringIndexOutOfBoundsException.
            vh.tv_no.setText(waterData.getTrade_no().substring(8));

            String time = waterData.getBegin_time();

            // The start time is converted using the record's own time zone before it is cut down
            // for display.
            time = DateUtil.tranTime(time, waterData.getTime_zone());

            // Only the first 8 characters of the converted time are shown.
            vh.tv_date.setText(time.substring(0, 8));
            // channel type: 2 = WeChat, 1 = Alipay, 3 = Huabei
            if (waterData.getChannel_type() == Constants.CHOSE_WX) {
                vh.tv_type.setText(R.string.payment_wechat);
            }else if (waterData.getChannel_type() == Constants.CHOSE_ZFB){
                vh.tv_type.setText(R.string.payment_alipay);
            }else if (waterData.getChannel_type() == Constants.CHOSE_HB){
                vh.tv_type.setText(R.string.payment_huabei);
            }
            vh.tv_amt.setText(AmountUtil.toDollar(waterData.getTotal_fee()));
        }else{
            return null;
        }
        return convertView;
    }

    /**
     * Cached row views, reached through setTag and getTag, so findViewById runs once per inflated
     * row.
     */
    class ViewHolder{
        TextView tv_no;
        TextView tv_date;
        TextView tv_type;
        TextView tv_amt;
    }
}

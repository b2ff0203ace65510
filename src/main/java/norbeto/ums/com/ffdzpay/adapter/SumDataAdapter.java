/*
 * Feeds a ListView with summary rows, one per SumData entry, each showing date, count, payment
 * channel and amount. Rows are built through the ViewHolder pattern: getView inflates list_sum
 * once per recycled view, caches its four TextViews in the view's tag, then only rebinds text on
 * later calls.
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
import norbeto.ums.com.ffdzpay.bean.SumData;
import norbeto.ums.com.ffdzpay.util.AmountUtil;
import norbeto.ums.com.ffdzpay.util.Constants;

public class SumDataAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show up here once notifyDataSetChanged is called; a null list makes getCount
     * throw NullPointerException.
     */
    private List<SumData> sumDataList = new ArrayList<>();

    public SumDataAdapter(Context context, List<SumData> sumDatas){
        this.mContext = context;
        this.sumDataList = sumDatas;
    }

    /**
     * Swaps the backing list without notifying the ListView, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void setSumDataList(List<SumData> sumDataList) {
        this.sumDataList = sumDataList;
    }

    @Override
    public int getCount() {
        return sumDataList.size();
    }

    @Override
    public Object getItem(int i) {
        return sumDataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable once the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder vh;
        // A null convertView means no recycled row is available; otherwise the cached holder from
        // the tag is reused and no views are looked up again.
        if (convertView==null){
            convertView= LayoutInflater.from( mContext ).inflate( R.layout.list_sum,null );
            vh=new ViewHolder();
            vh.tv_amt = convertView.findViewById(R.id.total_amount);
            vh.tv_date = convertView.findViewById(R.id.trans_time);
            vh.tv_num = convertView.findViewById(R.id.trans_num);
            vh.tv_channel = convertView.findViewById(R.id.trans_channel);
            convertView.setTag( vh );
        }else {
            vh=(ViewHolder)convertView.getTag();
        }

        SumData sumData = sumDataList.get(position);
        if (sumData != null) {
            vh.tv_date.setText(sumData.getDate());
            // Appending "" turns the count into a String so the CharSequence overload of setText
            // runs; passing the int alone would be read as a string resource id.
            vh.tv_num.setText(sumData.getNum() + "");
            // channel type: 2 = WeChat, 1 = Alipay, 3 = Huabei
            if (sumData.getChannel_type() == Constants.CHOSE_WX) {
                vh.tv_channel.setText(mContext.getString(R.string.payment_wechat));
            } else if (sumData.getChannel_type() == Constants.CHOSE_ZFB) {
                vh.tv_channel.setText(mContext.getString(R.string.payment_alipay));
            }else if (sumData.getChannel_type() == Constants.CHOSE_HB){
                vh.tv_channel.setText(R.string.payment_huabei);
            }
            vh.tv_amt.setText(AmountUtil.toDollar(sumData.getAmount()));
        }else{
            return null;
        }
        return convertView;
    }

    /**
     * Holds the row's views between getView calls through setTag and getTag.
     */
    class ViewHolder{
        TextView tv_date;
        TextView tv_num;
        TextView tv_amt;
        TextView tv_channel;
    }

}

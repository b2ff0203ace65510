package norbeto.ums.com.ffdzpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of a single choice list: each shows its label and a check mark when it is the selected one.
 * It keeps the caller's list, so positions index straight into it.
 */
public class SelectAdapter extends BaseAdapter {

    private Context mContext;
    private List<Select> selectList;

    public SelectAdapter(Context context, List<Select> selects) {
        this.mContext = context;
        this.selectList = selects;
    }

    @Override
    public int getCount() {
        return selectList.size();
    }

    @Override
    public Object getItem(int position) {
        return selectList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext)
                    .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        CheckedTextView row = (CheckedTextView) convertView;
        Select select = selectList.get(position);
        row.setText(select.getLabel());
        row.setChecked(select.isSelect());
        return convertView;
    }

    /**
     * One choice: the stored name (a code such as "USD"), the label shown, and whether it is
     * selected.
     */
    public static class Select {
        private String name;
        private String label;
        private boolean select;

        public Select(String name, String label, boolean select) {
            this.name = name;
            this.label = label;
            this.select = select;
        }

        public String getName() {
            return name;
        }

        public String getLabel() {
            return label;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}

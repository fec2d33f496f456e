/*
 * Binds each OxRecord to an item_record row. The constructor hands the layout and the list to
 * BaseQuickAdapter, and convert fills the date, count and remark text views, each as a localized
 * label followed by the record's value.
 */
package com.ralnolor.ooxxrecord.ui.record;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.OxRecord;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<OxRecord, BaseViewHolder> {

    public RecordAdapter(List<OxRecord> data) {
        super(R.layout.item_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OxRecord item) {
        // String concatenation turns a null remark into the text "null" after the label.
        helper.setText(R.id.tv_item_date, mContext.getResources().getString(R.string.list_date) + item.getOxDate())
                .setText(R.id.tv_item_times, mContext.getResources().getString(R.string.list_times) + item.getOxTimes())
                .setText(R.id.tv_item_remark, mContext.getResources().getString(R.string.list_remark) + item.getRemark());
    }
}

/*
 * Shows the stored records in a vertical list and lets a long press edit one record's remark.
 * onCreate builds the presenter, attaches this activity as its view, sets up the RecyclerView and
 * then asks for the records. The presenter answers through showRecordListData, which creates the
 * adapter on the first call and appends on later calls. After a remark edit succeeds, the
 * presenter calls updateListByPosition to patch that single row.
 */
package com.ralnolor.ooxxrecord.ui.record;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.OxRecord;

import java.util.List;

public class RecordActivity extends AppCompatActivity implements RecordContract.View {

    private RecordContract.Presenter mPresenter;
    private RecyclerView mRvRecord;
    private RecordAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record);
        mPresenter = new RecordPresenter(this);
        // The presenter calls getView() inside getRecordList, so it must be attached before the
        // load below.
        mPresenter.attachView(this);
        initView();
        // initView has to run first, because showRecordListData sets the adapter on mRvRecord.
        mPresenter.getRecordList();
    }

    private void initView() {
        mRvRecord = findViewById(R.id.rv_record);
        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
    }

    @Override
    public void showRecordListData(final List<OxRecord> recordList) {
        // The adapter and its empty view are set up only once, on the first delivery; any later
        // list is appended to the rows already shown.
        if (mAdapter == null) {
            mAdapter = new RecordAdapter(recordList);
            mRvRecord.setAdapter(mAdapter);
            ImageView emptyView = new ImageView(this);
            emptyView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            emptyView.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_wc_black_24dp));
            mAdapter.setEmptyView(emptyView);
            mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                    // The record is looked up by position in the list from the first call. Its
                    // system-time value lets the presenter find the database row, and the position
                    // lets the view patch the matching list row.
                    mPresenter.showEditRemarkDialog(recordList.get(position).getOxTimeSystem(), position);
                    // Returning true consumes the long press.
                    return true;
                }
            });
        } else {
            mAdapter.addData(recordList);
        }
    }

    @Override
    public void updateListByPosition(String remark, int position) {
        if (mAdapter != null) {
            // The position must still index the adapter's data. The record is changed in place,
            // and setData then redraws that row.
            OxRecord data = mAdapter.getData().get(position);
            data.setRemark(remark);
            mAdapter.setData(position, data);
        }
    }
}

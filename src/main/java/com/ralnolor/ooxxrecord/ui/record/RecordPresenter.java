/*
 * Loads records from DBHelper into the view and runs the remark edit. A text dialog returns the
 * input, DBHelper updates the row matched by its system time, and on success the view patches the
 * row at the given position. The presenter holds the activity Context from construction until
 * detachView clears it, so both calls expect an attached presenter.
 */
package com.ralnolor.ooxxrecord.ui.record;

import android.content.Context;
import android.text.InputType;

import com.ralnolor.ooxxrecord.R;
import com.ralnolor.ooxxrecord.db.DBHelper;
import com.ralnolor.ooxxrecord.db.OxRecord;
import com.ralnolor.ooxxrecord.util.DialogUtil;
import com.ralnolor.ooxxrecord.util.StringUtil;
import com.ralnolor.ooxxrecord.util.ToastUtil;

import java.util.List;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

public class RecordPresenter extends RecordContract.Presenter {

    /**
     * Used for toasts, strings and dialogs; set to null in detachView.
     */
    private Context mContext;

    public RecordPresenter(Context context) {
        mContext = context;
    }

    @Override
    public void attachView(RecordContract.View mainView) {
        super.attachView(mainView);
    }

    @Override
    public void detachView() {
        super.detachView();
        mContext = null;
    }

    @Override
    public void getRecordList() {
        List<OxRecord> list = DBHelper.getOXRecordList();
        if (list.isEmpty()) {
            // An empty result only adds a toast, and the list is still passed on so the view
            // installs its adapter and empty image.
            ToastUtil.showLongMessage(mContext, mContext.getString(R.string.record_empty));
        }
        getView().showRecordListData(list);
    }

    @Override
    public void showEditRemarkDialog(final long signTime, final int position) {
        DialogUtil.createEditTextDialog(mContext, mContext.getString(R.string.list_remark),
                mContext.getString(R.string.remark_hint), mContext.getString(R.string.confirm),
                InputType.TYPE_CLASS_TEXT, 512, new DialogUtil.StrCallBack() {
                    @Override
                    public void onStrReturn(final String strWord) {
                        // Blank input writes nothing.
                        if (StringUtil.isEmpty(strWord)) {
                            return;
                        }
                        DBHelper.updateRecordRemarkByTimeSystem(strWord, signTime, new UpdateOrDeleteCallback() {
                            @Override
                            public void onFinish(int rowsAffected) {
                                // The view is touched only when the database reports at least one
                                // changed row, so the list stays in step with stored data.
                                if (rowsAffected > 0) {
                                    getView().updateListByPosition(strWord, position);
                                }
                            }
                        });
                    }
                });
    }
}

/*
 * Pairs the record screen's view and presenter: the presenter loads records and opens the remark
 * editor, and the view receives the list and single-row remark updates.
 */
package com.ralnolor.ooxxrecord.ui.record;

import com.ralnolor.ooxxrecord.base.AbstractPresenter;
import com.ralnolor.ooxxrecord.db.OxRecord;

import java.util.List;

public interface RecordContract {

    interface View {

        void showRecordListData(List<OxRecord> recordList);

        void updateListByPosition(String remark, int position);
    }

    abstract class Presenter extends AbstractPresenter<View> {

        public abstract void getRecordList();

        /**
         * timeSystem identifies the database row to update, and position identifies the list row
         * to refresh afterwards.
         */
        public abstract void showEditRemarkDialog(long timeSystem, int position);
    }
}

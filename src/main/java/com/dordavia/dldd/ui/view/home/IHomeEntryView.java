/*
 * A single callback that hands the view the loaded list of home info entries.
 */
package com.dordavia.dldd.ui.view.home;

import com.dordavia.dldd.bean.HomeInfoEntry;
import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

import java.util.List;

public interface IHomeEntryView extends IBaseVIew {

    void loadEntrySuccess(List<HomeInfoEntry> data);

}

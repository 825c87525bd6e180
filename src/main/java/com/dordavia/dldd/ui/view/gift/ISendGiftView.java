/*
 * A single callback telling the view that sending a gift succeeded.
 */
package com.dordavia.dldd.ui.view.gift;

import com.dordavia.dldd.ui.activity.dynamic.IBaseVIew;

public interface ISendGiftView extends IBaseVIew {

    void sendGiftSuccess();

}

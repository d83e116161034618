/*
 * Callbacks the presenter uses to make the screen refresh its labels.
 */
package cn.com.renvara.ysdj.main.location;

import cn.com.renvara.ysdj.service.PttServiceView;

public interface LocationView extends PttServiceView {

    public void onReturnFreqChange();

    public void onLocationModelChange();

}

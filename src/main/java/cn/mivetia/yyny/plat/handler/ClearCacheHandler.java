/*
 * Clears the app's cached data when its message arrives, using the activity currently shown, and
 * tells the user with a long toast whether it worked.
 */
package cn.mivetia.yyny.plat.handler;

import cn.mivetia.yyny.component.application.YYPlatApplication;
import cn.mivetia.yyny.plat.blankj.ToastUtils;
import cn.mivetia.yyny.plat.utils.CacheDataManager;

public class ClearCacheHandler extends PlatMsgHandler {
    private static ClearCacheHandler INSTANCE;

    public static ClearCacheHandler getInstance() {
        if(INSTANCE == null) {
            synchronized (ClearCacheHandler.class) {
                if(INSTANCE == null)
                    INSTANCE = new ClearCacheHandler();
            }
        }
        return INSTANCE;
    }

    /**
     * The private constructor leaves getInstance as the only way to obtain this handler.
     */
    private ClearCacheHandler() {
        super("clearAllCacheData");
    }

    @Override
    protected void msgHandler(String serviceType, String para) {
        super.msgHandler(serviceType, para);
        // The message text is not read; any exception from the clearing call is printed, and the
        // failure toast is shown instead of the success one.
        try {
            CacheDataManager.clearAllCache(YYPlatApplication.getCurrActivity());
            ToastUtils.showLong("清除缓存成功");
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("清除缓存失败");
        }
    }
}

/*
 * Process-wide facade that forwards every ICellManager call to a delegate. init builds the
 * delegate from the v3 CellManager and then initializes it, so init must run first; until then
 * impl is null and every forwarding call throws NullPointerException. Each init call builds a
 * fresh delegate and replaces the previous one without destroying it.
 */
package com.didichuxing.bigdata.dp.locsdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public class CellManager implements ICellManager {

    public static class SingletonHolder {
        public static final CellManager INSTANCE = new CellManager();

        private SingletonHolder() {
        }
    }

    public static CellManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private CellManager() {
    }

    /**
     * Public and not volatile; reads that bypass getImpl take no lock.
     */
    public ICellManager impl;

    /**
     * Shares the instance lock with initDefaultImpl, so a caller sees the delegate assigned by
     * init on another thread.
     */
    public final synchronized ICellManager getImpl() {
        return impl;
    }

    @Override
    public void destroy() {
        getImpl().destroy();
    }

    @Override
    public String getDeviceId() {
        return getImpl().getDeviceId();
    }

    @Override
    public void requestRefresh() {
        getImpl().requestRefresh();
    }

    @Override
    public List<Cgi> getCellList() {
        return getImpl().getCellList();
    }

    @Override
    public void clear() {
        getImpl().clear();
    }

    @Override
    public int getCellCount() {
        return getImpl().getCellCount();
    }

    @Override
    public boolean isEnabled(boolean isBetter20) {
        return getImpl().isEnabled(isBetter20);
    }

    public final synchronized void initDefaultImpl(@NonNull Context context) {
        LogHelper.debug("initDefaultImpl CellManager V3");
        impl = com.didichuxing.bigdata.dp.locsdk.impl.v3.CellManager.create(context);
    }

    @Override
    public void init(Context context) {
        // Assigns the delegate first so getImpl on the next line returns it.
        initDefaultImpl(context);
        getImpl().init(context);
    }

    @Override
    public void refresh() {
        getImpl().refresh();
    }

    @Override
    public boolean setCellEnabled(boolean enable) {
        return getImpl().setCellEnabled(enable);
    }

    @Override
    public void startListening() {
        getImpl().startListening();
    }

    @Override
    public void stopListening() {
        getImpl().stopListening();
    }

    @Override
    public List<Cgi> getCellInfos() {
        return getImpl().getCellInfos();
    }

    @Override
    public int getCellType() {
        return getImpl().getCellType();
    }

    @Override
    public void reset() {
        getImpl().reset();
    }
}

/*
 * Provides one shared instance that checks home and company address requests, forwards them to
 * AddressRpc, and reports each successful change through its own HomeCompanyNotifier. Each update
 * and delete needs a non-null param whose getUserInfoCallback gives a non-empty uid, and returns
 * false without any RPC call if that is missing. Listeners are told only after the RPC call
 * returns true, so a failed write raises no event. getHomeAndCompany returns an empty AddressModel
 * instead of querying when the uid is empty. batchUpdateHcInfoSync is passed straight to the RPC
 * layer.
 */
package com.sdk.poibase.homecompany;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.RpcPoi;

public class AddressApiImpl implements AddressApi {
    private static final String TAG = "AddressApiImpl";

    private Context context;
    private final HomeCompanyNotifier notifier;
    /**
     * Static and assigned only in the private constructor, which getInstance calls at most once,
     * so every method uses the AddressRpc built from the first caller's context.
     */
    private static AddressRpc rpc;
    private static AddressApi instance;

    /**
     * Keeps the application context, so the long-lived instance holds that rather than whatever
     * context the first caller passed.
     */
    private AddressApiImpl(Context context) {
        this.context = context.getApplicationContext();
        this.notifier = new HomeCompanyNotifier();
        rpc = AddressRpc.getInstance(context);
    }

    /**
     * Double-checked lock: the context is used only on the first call, and later calls get the
     * existing instance whatever context they pass.
     */
    public static AddressApi getInstance(Context context) {
        if (AddressApiImpl.instance == null) {
            synchronized (AddressApiImpl.class) {
                if (AddressApiImpl.instance == null) {
                    AddressApiImpl.instance = new AddressApiImpl(context);
                }
            }
        }
        return AddressApiImpl.instance;
    }

    @Override
    public HomeCompanyNotifier getNotifier() {
        return this.notifier;
    }

    @Override
    public AddressModel getHomeAndCompany(String uid) {
        // Returns an empty model (home and company null, switchOn false) rather than null, so
        // callers can read its fields without checking the model itself.
        if (this.context == null) {
            return new AddressModel();
        }
        if (TextUtils.isEmpty(uid)) {
            return new AddressModel();
        }
        PoiLogger.log(TAG, "getHomeAndCompany userId: " + uid);
        return AddressApiImpl.rpc.getHomeAndCompany(uid);
    }

    @Override
    public boolean updateHome(PoiSelectParam param, RpcPoi home) {
        if (param == null || home == null) {
            return false;
        }
        // Without a uid nothing is sent and no listener is told; the same check guards every
        // update and delete below.
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        PoiLogger.log(TAG, "AddressApiImpl updateHome param: " + param + " home: " + home);
        // Written into the caller's own param object before the RPC call, so that object still
        // carries this value after the method returns.
        param.addressType = 3; // home
        if (AddressApiImpl.rpc.updateAddress(param, home, null)) {
            this.notifier.notifyHomeUpdated(home);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateCompany(PoiSelectParam param, RpcPoi company) {
        if (param == null || company == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        PoiLogger.log(TAG, "AddressApiImpl updateCompany param: " + param + " company: " + company);
        param.addressType = 4; // company
        if (AddressApiImpl.rpc.updateAddress(param, company, null)) {
            this.notifier.notifyCompanyUpdated(company);
            return true;
        }
        return false;
    }

    @Override
    public boolean updateHomeAndCompany(PoiSelectParam param, RpcPoi home, RpcPoi company) {
        if (param == null || home == null || company == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        PoiLogger.log(TAG, "AddressApiImpl updateHomeAndCompany param: " + param + " home: " + home + " company: " + company);
        // No addressType is set here; both POIs go out in one call, and listeners get one combined
        // event instead of two separate ones.
        if (AddressApiImpl.rpc.updateHomeAndCompany(param, home, company, null)) {
            this.notifier.notifyHomeAndCompanyUpdated(home, company);
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteHome(PoiSelectParam param) {
        if (param == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        PoiLogger.log(TAG, "AddressApiImpl deleteHome param: " + param);
        param.addressType = 3; // home
        if (AddressApiImpl.rpc.deleteAddress(param, null)) {
            this.notifier.notifyHomeDeleted();
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteCompany(PoiSelectParam param) {
        if (param == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        PoiLogger.log(TAG, "AddressApiImpl deleteCompany param: " + param);
        param.addressType = 4; // company
        if (AddressApiImpl.rpc.deleteAddress(param, null)) {
            this.notifier.notifyCompanyDeleted();
            return true;
        }
        return false;
    }

    @Override
    public boolean deleteHomeAndCompany(PoiSelectParam param) {
        if (param == null) {
            return false;
        }
        if (param.getUserInfoCallback == null || TextUtils.isEmpty(param.getUserInfoCallback.getUid())) {
            return false;
        }
        PoiLogger.log(TAG, "AddressApiImpl deleteHomeAndCompany param: " + param);
        // Deleting both is done by sending null home and company through updateHomeAndCompany, not
        // deleteAddress, and on success raises the combined delete event.
        if (AddressApiImpl.rpc.updateHomeAndCompany(param, null, null, null)) {
            this.notifier.notifyHomeAndCompanyDeleted();
            return true;
        }
        return false;
    }

    @Override
    public void batchUpdateHcInfoSync(PoiSelectParam param, boolean flag, HcInfoUpdateCallback fragmentCb) {
        PoiLogger.log(TAG, "AddressApiImpl batchUpdateHcInfoSync param: " + param + " switchOn: " + flag);
        AddressApiImpl.rpc.batchUpdateHcInfoSync(param, flag, fragmentCb);
    }
}

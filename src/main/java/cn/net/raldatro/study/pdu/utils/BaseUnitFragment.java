/*
 * Builds a fragment's unit data in the same way as the unit activity: the host must call
 * setBaseUnit, and setLoading for "Sync" mode, before constructUnitData. In "Local" mode it reads
 * and emits local data once; in "Server" mode it does that and then sends an Api request, whose
 * callbacks cancel the pending local read through localSubscription. Unlike the activity, it
 * builds nothing when baseUnit or its construct is null, hands a failed request only to failInfo,
 * and failInfo alerts without closing anything. Results from child units arrive, if at all,
 * through the empty setData hook, which subclasses may override.
 */
package cn.net.raldatro.study.pdu.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.pdu.widget.Loading;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单元界面基类，继承此类可以完成构造单元的功能
 * 若在Fragment中需要这些功能需要
 * 1、继承此类(BaseUnitFragment)
 * 2、重写onConstructUnitData方法并对onConstructUnitData方法进行相关配置
 */
public abstract class BaseUnitFragment extends Fragment {
    /**构造参数**/
    public static String LOCAL = "Local";
    public static String SERVER = "Server";

    /**
     * Null until setBaseUnit runs; construct checks it, but the other build methods assume it is
     * set.
     */
    public BaseUnit baseUnit;
    /**视图是否已初始化**/
    protected boolean isViewInitiated;
    /**
     * Null until setLoading runs, so a "Sync" build must come after setLoading or loading.start()
     * throws.
     */
    public Loading loading;
    /** The pending local read: the server's answer, or the page's end, unsubscribes it. */
    private Subscription localSubscription;

    public void setBaseUnit(BaseUnit baseUnit){
        this.baseUnit = baseUnit;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the host activity is created; nothing in this class resets it, and it is left
        // for subclasses to read.
        isViewInitiated = true;
    }

    protected void setLoading(Activity activity){
        loading = new Loading(activity);
    }

    /*诉请构造*/
    public void constructUnitData(){
        construct();
    }

    public void constructUnitData(String construct){
        // With no baseUnit, the mode is ignored and construct() below builds nothing.
        if(baseUnit!=null){
            baseUnit.construct = construct;
        }
        constructUnitData();
    }

    /**获取需要构造的数据**/
    private void construct(){
        // A local read that ends after the server's answer is dropped (the answer unsubscribes
        // it), so stale local data never rebuilds the page.
        if(baseUnit != null && baseUnit.construct  != null ){
            if("Local".equals(baseUnit.construct)){ /**本地数据构造**/
                getLocalCurrentUnitData();
            }else if("Server".equals(baseUnit.construct)){  /**服务器数据构造**/
                /**先拿本地数据**/
                getLocalCurrentUnitData();
                getServerData(baseUnit.constructParam, baseUnit.constructMode);
            }
        }
    }

    /**请求服务器数据**/
    private void getServerData(String api, final String constructMode){
        // "Sync" requires that setLoading has already run; other modes leave loading untouched.
        if("Sync".equals(constructMode)){
            loading.start();
        }
        new Api(baseUnit.unitKey, "", api, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                // Drops the local read if it is still pending, so older local data cannot rebuild
                // the page after the server's answer.
                localSubscription.unsubscribe();
                if("Sync".equals(constructMode)){
                    loading.finish();
                }
                LogUtil.e("api请求成功");
                String pb_unitData = Pdu.dp.get("u." + baseUnit.unitKey);
                pb_unitData = updateLocalData(pb_unitData);
                onConstructive(result, pb_unitData, true, true);
            }

            @Override
            public void onError(String errormsg) {
                LogUtil.e("api请求失败"+errormsg);
                localSubscription.unsubscribe();
                if("Sync".equals(constructMode)){
                    loading.finish();
                }
                // A failure passes "" as local data, and onConstructive sends it to failInfo, so
                // no build runs from local data here.
                onConstructive(errormsg, "", true, false);
            }
        }, getActivity()).request();
    }

    /**构造当前单元数据**/
    private void getLocalCurrentUnitData() {
        // Reads on an io thread and delivers on the main thread, once; unsubscribing before
        // delivery discards the value.
        localSubscription = Observable.create(new Observable.OnSubscribe<String>(){

            @Override
            public void call(Subscriber<? super String> subscriber) {
                String data = Pdu.dp.get("u." + baseUnit.unitKey);
                data = updateLocalData(data);
                subscriber.onNext(data);
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String pb_unitData) {
                        onConstructive("", pb_unitData, false, false);
                    }
                });

    }
    /**本地更新数据**/
    private String updateLocalData(String pb_unitData){
        // Sets each {"k","v"} entry of the pack under "u.<unitKey>.<k>" and then reads the whole
        // unit again; an empty pack returns the input unchanged.
        if( !TextUtils.isEmpty(baseUnit.unitDataUpdatdPack) ){
            JSONArray jsonArray = JsonUtil.toJSONObject(baseUnit.unitDataUpdatdPack,JSONArray.class);
            for(int i =0; i < jsonArray.size(); i++){
                String subKey = jsonArray.getJSONObject(i).getString("k");
                Object value = jsonArray.getJSONObject(i).get("v");
                String key = "u." + baseUnit.unitKey + "." + subKey;
                Pdu.dp.set(key, value);
            }
            pb_unitData = Pdu.dp.get("u." + baseUnit.unitKey);
        }
        return pb_unitData;
    }

    /**数据已请求完成**/
    private void onConstructive(String result, String pb_unitData,boolean isFromServer, boolean isSuccess){
        // An answer that arrives after the page left its activity builds nothing.
        if (getActivity() == null) {
            return;
        }
        LogUtil.e(isFromServer+"本地单元公有数据pb_unitData="+pb_unitData);
        if(isFromServer){
            // Every failed request goes to failInfo with the error text, and only success reaches
            // onConstructUnitData with isFromServer true.
            if(isSuccess){
                LogUtil.e("api="+baseUnit.unitKey+"请求成功，服务器源数据result="+result);
                onConstructUnitData(pb_unitData,true,result);
            }else{
                LogUtil.e("api="+baseUnit.unitKey+"请求失败，服务器源数据result="+result);
                failInfo(result);
            }
        }else{
            onConstructUnitData(pb_unitData,isFromServer,result);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check covers a page destroyed before any build, when no local read was ever started.
        if (localSubscription != null) {
            localSubscription.unsubscribe();
        }
    }

    /**
     * 消息提示
     * @param message 消息提示内容
     */
    protected void failInfo(String message){
        // Only shows the message; the page and its activity stay open, unlike the activity
        // version, which closes the screen.
        Alert.open(message);
    }

    /**
     * 构造单元数据
     * @param pb_unitData 本地数据
     * @param isFromServer 数据是否从服务器请求
     * @param result 服务器数据
     */
    public abstract void onConstructUnitData(String pb_unitData, boolean isFromServer, String result);

    /**
     * 重载当前方法
     * @param options 重载参数
     */
    public abstract void reload(String options);
    /**
     * 返回实现改变原界面
     * @param cmd  更新数据请求命令
     * @param options 命令参数
     */
    public void setData(String cmd, String options){};

}

/*
 * Builds unit screens from a BaseUnit that arrives as the "unit" parcelable extra, and routes
 * results that child units send back. constructUnitData reads local data for the unit on an io
 * thread, and in "Server" mode it also sends an Api request. Both paths first apply the unit's
 * update pack and then hand the data to the subclass's onConstructUnitData. The local read and the
 * server callbacks share localSubscription, and onDestroy also ends it. onActivityResult passes
 * the "action" and "options" that a child unit returns to backAction, which reloads, runs a
 * Pdu.cmd command, or invokes a method by reflection. passivecmd picks at most one queued
 * background command for this screen and runs it.
 */
package cn.net.raldatro.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.R;
import cn.net.raldatro.study.pdu.widget.Alert;
import cn.net.raldatro.study.pdu.widget.DialogBox;
import cn.net.raldatro.study.pdu.widget.Loading;
import cn.net.raldatro.study.pdu.widget.Paste;
import cn.net.raldatro.study.pdu.widget.Share;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.LogUtil;
import cn.net.raldatro.study.utils.PassiveCmdUtil;
import cn.net.raldatro.study.utils.SharedPreferencesHelper;
import cn.net.raldatro.study.widgets.dialog.BottomShareDialog;
import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 单元界面基类，继承此类可以完成构造单元、单元返回
 * 在需要这些功能的界面
 * 1、继承此类(BaseUnitActivity)，
 * 2、重写onConstructUnitData方法并对onConstructUnitData方法进行相关配置
 */
public abstract class BaseUnitActivity extends AppCompatActivity {
    /**构造参数**/
    public static String LOCAL = "Local";
    public static String SERVER = "Server";

    /**
     * Set in onCreate and read by every build path for unitKey, construct, constructParam,
     * constructMode and unitDataUpdatdPack, so no method that touches it may run before onCreate.
     */
    public BaseUnit unit;
    /**
     * Created in onCreate for this activity; getServerData starts and finishes it only in "Sync"
     * mode, and a failed server answer finishes it in every mode.
     */
    public Loading loading;
    /**
     * Filled by getDialogBox when openWidget opens a "dialogbox"; passivecmd returns early while
     * this dialog is showing, so two popups never stack.
     */
    DialogBox dialogBox;
    /** The pending local read: the server's answer, or the page's end, unsubscribes it. */
    private Subscription localSubscription;

    /**本地单元数据构造**/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the starting intent to carry a "unit" parcelable: with no extras getExtras
        // returns null and this line throws, and without the "unit" entry the next line throws on
        // unit.unitKey.
        unit = getIntent().getExtras().getParcelable("unit");
        // Registered under unitKey so that closeUnit can find the screens of a unit through
        // removeUnitActivity; onDestroy removes this entry again.
        AtyManager.getInstance().addActivity(this,unit.unitKey);
        loading = new Loading(BaseUnitActivity.this);
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    /*诉请构造*/
    public void constructUnitData(){
        construct();
    }

    /**
     * Overwrites the unit's mode before building, so for example constructUnitData("Local")
     * rebuilds a "Server" unit from local data only, with no request.
     */
    public void constructUnitData(String construct){
        unit.construct = construct;
        constructUnitData();
    }

    /**获取需要构造的数据**/
    private void construct(){
        // "Local" reads only the local store. "Server" first delivers local data and then requests
        // the server, so onConstructUnitData runs twice: first with isFromServer false, then with
        // true. Any other value, including null, builds nothing. A local read that ends after the
        // server's answer is dropped (the answer unsubscribes it), so stale local data never
        // rebuilds the screen.
        if("Local".equals(unit.construct)){ /**本地数据构造**/
            getLocalCurrentUnitData();
        }else if("Server".equals(unit.construct)){  /**服务器数据构造**/
            /**先拿本地数据**/
            getLocalCurrentUnitData();
            // Started right after the local read without waiting for it; the server callbacks
            // unsubscribe that read, which is why getLocalCurrentUnitData must run first so that
            // localSubscription is set.
            getServerData(unit.constructParam, unit.constructMode);
        }
    }

    /**请求服务器数据**/
    private void getServerData(String api, final String constructMode){
        // Only "Sync" shows the loading view while the request runs; any other mode requests
        // without it.
        if("Sync".equals(constructMode)){
            loading.start();
        }

        // The request is keyed by unitKey with constructParam as the api argument and this
        // activity as context; request() sends it, and one of the two callbacks below then ends
        // the build.
        new Api(unit.unitKey, "", api, new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isSuccess) {
                // Drops the local read if it has not delivered yet, so it cannot rebuild the
                // screen with older data after the server's answer.
                localSubscription.unsubscribe();
                if("Sync".equals(constructMode)){
                    loading.finish();
                }
                LogUtil.e("api请求成功");
                // The unit's local data is read again after the response, and the update pack is
                // reapplied, so the server build gets the latest local value next to the server
                // result.
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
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
                /**请求失败，先拿本地数据**/
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                pb_unitData = updateLocalData(pb_unitData);
                onConstructive(errormsg, pb_unitData, true, false);
            }
        }, this).request();
    }

    /**构造当前单元数据**/
    private void getLocalCurrentUnitData() {
        // Runs the read and updateLocalData on an io thread and delivers to onConstructive on the
        // main thread; it emits one onNext and no onCompleted, and unsubscribing before delivery
        // discards the value.
        localSubscription = Observable.create(new Observable.OnSubscribe<String>(){

            @Override
            public void call(Subscriber<? super String> subscriber) {
                String pb_unitData = Pdu.dp.get("u." + unit.unitKey);
                pb_unitData = updateLocalData(pb_unitData);
                subscriber.onNext(pb_unitData);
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
        // unitDataUpdatdPack is a JSON array of {"k","v"} objects. Each v is set under
        // "u.<unitKey>.<k>", and then the whole unit value is read again. For example, unitKey
        // "course" with pack [{"k":"page","v":2}] sets "u.course.page" to 2. With an empty or null
        // pack the input comes back unchanged. The pack is applied on every read, so the local
        // pass and the server pass both include it.
        if( !TextUtils.isEmpty(unit.unitDataUpdatdPack) ){
            JSONArray jsonArray = JsonUtil.toJSONObject(unit.unitDataUpdatdPack,JSONArray.class);
            for(int i =0; i < jsonArray.size(); i++){
                String subKey = jsonArray.getJSONObject(i).getString("k");
                Object value = jsonArray.getJSONObject(i).get("v");
                String key = "u." + unit.unitKey + "." + subKey;
                Pdu.dp.set(key, value);
            }
            pb_unitData = Pdu.dp.get("u." + unit.unitKey);
        }
        return pb_unitData;
    }

    /**
     * 处理数据，并进行对应的处理
     *      1、服务器构造单元，先请求本地数据，再请求服务器数据，再拿组装
     *      2、本地构造单元，直接拿去本地数据，本地组装
     */

    /**数据已请求完成**/
    private void onConstructive(String result, String pb_unitData,boolean isFromServer, boolean isSuccess){
        // An answer that arrives after the screen closed builds nothing.
        if (isDestroyed()) {
            return;
        }
        // isFromServer and isSuccess choose among three routes: server success builds with the
        // result, server failure alerts or falls back to local data, and a local read builds with
        // an empty result.
        if(isFromServer){   /**服务器构造**/
            if(isSuccess){  /**走成功回调**/
                LogUtil.d("api="+unit.unitKey+"请求成功，服务器源数据result="+result);
                // A successful but empty server result shows an alert and closes the screen for
                // every unit except "startup_first", which still builds with the empty result.
                if (!unit.unitKey.equals("startup_first") && (result.equals("") || TextUtils.isEmpty(result))){
                    Alert.open("服务器数据异常");
                    finish();
                    return;
                }
                onConstructUnitData(pb_unitData,isFromServer,result);
            }else{  /**走失败回调**/
                // Finished here as well as in the callback, so a failed answer hides the loading
                // view in every mode and not only in "Sync".
                loading.finish();
                LogUtil.d("api="+unit.unitKey+"请求失败，服务器源数据result="+result);
                // On failure every unit but "user_course_vod" shows the error text and closes via
                // failInfo. That unit builds from local data with an empty result instead, so
                // onConstructUnitData sees isFromServer true and result "".
                if(!unit.unitKey.equals("user_course_vod") ){
                    failInfo(result);
                }else{
                    onConstructUnitData(pb_unitData, isFromServer, "");
                }
            }
        }else{  /**本地构造**/
            LogUtil.d("本地单元公有数据pb_unitData="+pb_unitData);
            onConstructUnitData(pb_unitData,isFromServer,result);
        }
    }

    /**
     * 消息提示
     * @param message 消息提示内容
     */
    protected void failInfo(String message){
        // Shows the message and then closes the screen; a subclass that overrides this can keep
        // the screen open after a server error.
        Alert.open(message);
        finish();
    }

    /**
     * 返回实现改变原界面
     * @param requestCode 请求识别码
     * @param resultCode 反馈识别码：3、4
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only UNIT_REQUEST_CODE is handled. BACK_CODE and CLOSE_UNIT_CODE both carry "action" and
        // "options" extras, and data must be non-null for them.
        if(requestCode == Config.UNIT_REQUEST_CODE){
            switch (resultCode){
                case Config.BACK_CODE :
                // Both codes take the same path, and backAction picks what to do from the returned
                // "action" string, not from which code was set.
                case Config.CLOSE_UNIT_CODE : backAction(data.getStringExtra("action"), data.getStringExtra("options")) ; break;
            }
        }
    }


    /******************************
     关闭当前界面Aty
     @param options 关闭返回参数
     ******************************/
    private void back(Activity activity, String action, String options) {
        // Writes action and options into this activity's own intent, turning null into "", then
        // returns it with BACK_CODE. The opener's onActivityResult therefore always gets non-null
        // extras from here.
        Intent it = activity.getIntent();
        it.putExtra("action", action==null?"":action);
        it.putExtra("options", options==null?"":options);
        activity.setResult(Config.BACK_CODE, it);
        activity.finish();
    }

    /******************************
     关闭当前单元
     @param options 关闭返回参数
     ******************************/
    private void closeUnit(Activity activity, String action, String options) {
        // The cast requires the activity to be a BaseUnitActivity; otherwise it throws
        // ClassCastException before anything else runs.
        BaseUnitActivity baseUnitActivity = (BaseUnitActivity) activity;
        Intent it = baseUnitActivity.getIntent();
        it.putExtra("action", action==null?"":action);
        it.putExtra("options", options==null?"":options);
        // Hands the unit key and the filled intent to AtyManager, which closes the unit's screens;
        // this method itself neither sets a result nor finishes.
        AtyManager.getInstance().removeUnitActivity(baseUnitActivity.unit.unitKey,it);

    }

    /******************************
     单元关闭完成后，对原本单元数据改变(规定在opentions中)
     @param cmd 操作命令
     cmd:
     reload
     1、重新加载当前单元
     cmd
     1、执行回调命令
     doFunction
     1、通过反射执行当前类中的方法
     ******************************/
    private void backAction(String cmd, String options) {
        // cmd must be non-null, since a switch on a null String throws NullPointerException; any
        // value other than the three cases does nothing.
        switch(cmd){
            case "reload":{
                reload(options);
            }break;
            case "cmd":{
                // options must parse to a JSON object, or nothing runs. For example,
                // {"action":"open","param":"x"} becomes Pdu.cmd.run(this, "open", "x").
                JSONObject optionsJson = JsonUtil.toJSONObject(options);
                if(optionsJson != null){
                    String cmdType = optionsJson.getString("action");
                    String param = optionsJson.getString("param");
                    cmd(cmdType, param);
                }
            }break;
            case "doFunction" :{
                JSONObject optionsJson = JsonUtil.toJSONObject(options);
                // The method name comes from the path "constructParam.function" in options.
                // getDeclaredMethod searches only the concrete subclass, not its superclasses, for
                // a method with one Activity parameter. The method then runs on a fresh instance
                // made by newInstance, with this activity passed in as the argument. Each of the
                // four reflection failures is logged and ignored.
                String functionName = JsonUtil.getJsonData(optionsJson, "constructParam.function");
                Class clz;
                try {
                    clz = this.getClass();
                    Method method = clz.getDeclaredMethod(functionName, Activity.class);
                    Object classNewInstance = clz.newInstance();
                    method.invoke(classNewInstance, this);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: NoSuchMethodException,"+e.toString() );
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: IllegalAccessException,"+e.toString() );
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: InstantiationException,"+e.toString() );
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    Log.e("TAG", "backAction: InvocationTargetException,"+e.toString() );
                }
            }
        }
    }

    /**
     * 重载当前方法
     * @param optionsKey 重载参数
     */
    public abstract void reload(String optionsKey);

    /**
     * 执行命令参数
     */
    private void cmd(String cmdType, String param){
        // Every command path in this class, both backAction's "cmd" and passivecmd, ends here with
        // this activity as the context.
        Pdu.cmd.run(this,cmdType,param);
    }

    /**************************************************************
     * 打开小部件
     * @param activity： 当前界面
     * @param type： 组件类型
     * @param options： 组件参数
     **************************************************************/
    private void openWidget(Activity activity,String type,String options){
        // type must be non-null. The "confirm" and "alert" cases do nothing, and an unknown type
        // also does nothing.
        switch (type) {
            case "confirm":{   /**对话框**/
            }break;
            case "share":{   /**分享对话框**/
                // When CommonUtil.bindingMobileWithKey returns true for "share", no share dialog
                // opens.
                if (CommonUtil.bindingMobileWithKey("share", activity)) {
                    return;
                }
                Share share = new Share(activity);
                JSONObject action = JsonUtil.toJSONObject(options);
                if(action == null ){return;}
                // fastjson's getIntValue returns 0 when "shareType" is absent, so a share with no
                // type passes 0 to Share.open.
                int shareType = action.getIntValue("shareType");
                String shareTitle = action.getString("title");
                String shareContent = action.getString("description");
                String shareImgUrl = action.getString("thumbUrl");
                String shareTargetUrl = action.getString("shareUrl");
                share.setNo(action.getString("no"));
                share.open(shareType, shareTitle, shareContent, shareImgUrl, shareTargetUrl);
            }break;
            case "alert":{ /**信息框**/

            }break;
            case "paste":{   /**粘贴**/
                Paste paste = new Paste(activity);
                JSONObject action = JsonUtil.toJSONObject(options);
                if(action == null ){return;}
                String url = action.getString("url");
                paste.open(url);
            }break;
            case "dialogbox": {
                // Unlike the share and paste cases, there is no null check here, so options must
                // parse to a JSON object or the next line throws.
                JSONObject jsonObject=JsonUtil.toJSONObject(options);
                boolean closeable=jsonObject.getBooleanValue("closeable");
                JSONObject content=jsonObject.getJSONObject("content");
                String typename=jsonObject.getString("type");

                // The opened dialog is passed to the activity, which must be a BaseUnitActivity,
                // so that passivecmd can see that it is showing.
                DialogBox dialogBox=new DialogBox(activity);
                dialogBox.open(closeable,typename,content);
                ((BaseUnitActivity) activity).getDialogBox(dialogBox);
            }break;
            case "share_page":{
                //页面分享
                if (CommonUtil.bindingMobileWithKey("share", activity)) {
                    return;
                }

                JSONObject jsonObject=JsonUtil.toJSONObject(options);
                if(jsonObject==null)
                    return;

                String title=jsonObject.getString("title");
                String description=jsonObject.getString("description");
                String imgurl=jsonObject.getString("thumbUrl");
                String shareUrl=jsonObject.getString("shareUrl");

                BottomShareDialog mBottomShareDialog=new BottomShareDialog(activity, R.style.bottom_dialog);
                mBottomShareDialog.setDes(title,description,imgurl,shareUrl);
                // A guide's unlock command hands the item to unlock as constructParam.cno.
                mBottomShareDialog.setNo(JsonUtil.getJsonData(jsonObject, "constructParam.cno"));
                mBottomShareDialog.show();

                // The window size is set after show(). It spans the full screen width and wraps
                // its content height, so the dialog sits as a full-width bottom sheet.
                Window dialogWindow = mBottomShareDialog.getWindow();
                WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.width =  ViewGroup.LayoutParams.MATCH_PARENT;
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                dialogWindow.setAttributes(lp);

            }break;
        }
    }

    /**
     * 构造单元数据
     * @param pb_unitData 本地数据
     * @param isFromServer 数据是否从服务器请求
     * @param result 服务器数据
     */
    public abstract void onConstructUnitData(String pb_unitData, boolean isFromServer, String result);



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing drops a pending local read, so no callback reaches a destroyed screen;
        // unit is checked because it is still null if onCreate never set it.
        if (localSubscription != null) {
            localSubscription.unsubscribe();
        }
        if (unit != null){
            AtyManager.getInstance().removeActivity(this,unit.unitKey);
        }
    }

    /**
     * Despite its name this stores the dialog; it is called from openWidget on the activity that
     * the widget opened on.
     */
    public void getDialogBox(DialogBox dialogBox){
        this.dialogBox=dialogBox;
    }

    /******************************************
     触发静默弹窗操作
     **********************************************/
    public void passivecmd(){
        //单元排序，确定当前页面
        //获取本地数据

        if(dialogBox!=null && dialogBox.isShow())
            return;

        // The "common" preferences hold the "reboot" timestamp that the "reboot" frequency below
        // compares with.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "common");

        JSONArray candidate_passivecmd=new JSONArray();
        JSONArray private_passivecmd=new JSONArray();

        // Each value is read as a JSON object whose members are command objects; the key of each
        // member is not kept, and the "id" field inside identifies a command.
        String publicCmdsJson=Pdu.dp.get("o.raldatro.study.public");
        String privateCmdsJson=Pdu.dp.get("o.raldatro.study.private");

        // An absent or unparseable value gives null and adds no candidates. Public entries are
        // added before private ones, and this order decides ties at the end.
        JSONObject publicJsonObject=JsonUtil.toJSONObject(publicCmdsJson);
        if(publicJsonObject!=null) {
            for (String key : publicJsonObject.keySet()) {
                JSONObject subJsonObject = publicJsonObject.getJSONObject(key);
                subJsonObject.put("type", "public");//type==public 标示其为公有数据
                candidate_passivecmd.add(subJsonObject);
            }
        }

        JSONObject privateJsonObject=JsonUtil.toJSONObject(privateCmdsJson);
        if(privateJsonObject!=null) {
            for (String key : privateJsonObject.keySet()) {
                JSONObject subJsonObject = privateJsonObject.getJSONObject(key);
                subJsonObject.put("type", "private");//type==private 标示其为私有数据
                private_passivecmd.add(subJsonObject);
                // Private entries join candidate_passivecmd too. private_passivecmd keeps only them
                // so removePrivateInPdu can edit that set.
                candidate_passivecmd.add(subJsonObject);
            }
        }

        JSONArray pos_passivecmd=new JSONArray();
        for(int i=0;i<candidate_passivecmd.size();i++){
            JSONObject one_passivecmd=candidate_passivecmd.getJSONObject(i);
            // "unit" is a comma-separated list of unit keys. "all" matches every unit; otherwise
            // the parent key must be one of them. For example, unitKey "course__12" gives
            // "course", which does not match "mycourse".
            List<String> units=Arrays.asList(JsonUtil.getJsonData(one_passivecmd,"unit").split(","));
            if(units.contains("all")){
                pos_passivecmd.add(one_passivecmd);
            }else {
                // A unit matches when its key before "__" is listed, so every instance
                // "course__1", "course__2" and so on shares the commands of "course".
                if ( units.contains(get__before(unit.unitKey))) {
                    pos_passivecmd.add(one_passivecmd);
                }
            }
        }

        JSONArray finally_passivecmd=new JSONArray();
        for(int i=0;i<pos_passivecmd.size();i++){
            JSONObject one_passivecmd=pos_passivecmd.getJSONObject(i);
            if(one_passivecmd.getString("type").equals("public")){//type==public 标示其为公有数据
                // getTime returns the last show time for the id, and 0 is treated as never shown
                // in the checks below.
                Long lastTime=PassiveCmdUtil.getInstance().getTime(one_passivecmd.getString("id"));

                // Time is in seconds, matching the day lengths in the cases: 86400 is one day.
                long now=System.currentTimeMillis()/1000;

                // freq decides whether a public entry is eligible. The string "null" always is;
                // "once" only if never shown; "1d", "2d" and "3d" only if never shown or shown
                // more than 86400, 172800 or 259200 seconds ago; "reboot" only if the stored
                // reboot time is later than the last show. For example, with lastTime 1000 and now
                // 87401, 87401-1000=86401 > 86400, so "1d" passes. Any other freq drops the entry.
                switch (one_passivecmd.getString("freq")){
                    case "null":{
                        finally_passivecmd.add(one_passivecmd);
                    }break;
                    case "once":{
                        if(lastTime==0) {
                            finally_passivecmd.add(one_passivecmd);
                        }
                    }break;
                    case "1d":{
                        if(lastTime==0){
                            finally_passivecmd.add(one_passivecmd);
                        }else if(now-lastTime>86400){
                            finally_passivecmd.add(one_passivecmd);
                        }
                    }
                    break;
                    case "2d":{
                        if(lastTime==0){
                            finally_passivecmd.add(one_passivecmd);
                        }else if(now-lastTime>172800){
                            finally_passivecmd.add(one_passivecmd);
                        }
                    }break;
                    case "3d":{
                        if(lastTime==0){
                            finally_passivecmd.add(one_passivecmd);
                        }else if(now-lastTime>259200){
                            finally_passivecmd.add(one_passivecmd);
                        }
                    }break;
                    case "reboot":{
                        // The stored "reboot" value defaults to 0L, so with none saved this test
                        // is 0 > lastTime, which never holds, since a lastTime of 0 means never
                        // shown.
                        if((Long)sp.getSharedPreference("reboot",0L)>lastTime){
                            finally_passivecmd.add(one_passivecmd);
                        }
                    }break;
                }
            }else {
                //私有的操作，不比较时间频率
                finally_passivecmd.add(one_passivecmd);
            }
        }

        //比较优先级
        int max=0;
        // Finds the highest "pri" among eligible entries; a missing "pri" counts as 0, and with no
        // entries max stays 0 and nothing runs.
        if(finally_passivecmd.size()>0) {
            max = finally_passivecmd.getJSONObject(0).getIntValue("pri");
            for (int i = 0; i < finally_passivecmd.size(); i++) {
                JSONObject one_passivecmd = finally_passivecmd.getJSONObject(i);
                if (one_passivecmd.getIntValue("pri") > max)
                    max = one_passivecmd.getIntValue("pri");
            }
        }

        // Keeps every entry tied at the highest priority, so the "time" field can break the tie.
        JSONArray pri_max=new JSONArray();
        if(finally_passivecmd.size()>0) {
            for (int i = 0; i < finally_passivecmd.size(); i++) {
                JSONObject one_passivecmd = finally_passivecmd.getJSONObject(i);
                if(max==one_passivecmd.getIntValue("pri"))
                    pri_max.add(finally_passivecmd.getJSONObject(i));
            }
        }


        // Among the tied entries the largest "time" wins. For example, pri {2,5,5} with times
        // {9,3,7} keeps the two pri 5 entries, and time 7 beats 3.
        long time=0;
        if(pri_max.size()>0) {
            time = pri_max.getJSONObject(0).getLongValue("time");
            for (int i = 0; i < pri_max.size(); i++) {
                long temp = pri_max.getJSONObject(i).getLongValue("time");
                if (temp > time)
                    time = temp;
            }
        }

        // If several entries share both the top priority and the top time, the first one wins:
        // public before private, then in the order of their keys in the parsed objects.
        JSONObject finally_cmd=null;
        if(pri_max.size()>0&&finally_passivecmd.size()>0){
            for(int i=0;i<pri_max.size();i++){
                if(pri_max.getJSONObject(i).getLongValue("time")==time){
                    finally_cmd=pri_max.getJSONObject(i);
                    break;
                }
            }

            if(finally_cmd!=null) {
                switch (finally_cmd.getString("type")) {
                    case "public": {
                        //存当前静默推送的id为current
                        if(PassiveCmdUtil.getInstance().getTime(finally_cmd.getString("id"))==0){
                            PassiveCmdUtil.getInstance().add(finally_cmd.getString("id"));
                        }else{
                            PassiveCmdUtil.getInstance().updataTime(finally_cmd.getString("id"));
                        }
                    }break;
                    case "private": {
                        //根据destroy属性判断是否需要删除数据
                        String destroy=finally_cmd.getString("destroy");
                        String category=finally_cmd.getString("cat");
                        String subcategory=finally_cmd.getString("subcat");
                        String key=finally_cmd.getString("id");
                        //清除私有数据中的这一条静默推送信息
                        PassiveCmdUtil.getInstance().removePrivateInPdu(destroy,category,subcategory,private_passivecmd,key);
                    }break;
                }
                // Whichever type wins, the command runs from its nested "cmd.cmdType" and
                // "cmd.param" values, after its bookkeeping above.
                String cmdType=JsonUtil.getJsonData(finally_cmd,"cmd.cmdType");
                String cmdParam=JsonUtil.getJsonData(finally_cmd,"cmd.param");
                cmd(cmdType,cmdParam);
            }
        }
    }

    /**
     * 得出单元的父单元key
     * @param unitKey 单元key
     * @return 父单元key
     */
    private String get__before(String unitKey) {
        // Cuts at the first "__": "a__b__c" gives "a". A key without "__" is returned whole, so
        // "course" matches itself.
        if(unitKey.contains("__"))
            return unitKey.substring(0,unitKey.indexOf("__"));
        return unitKey;
    }
}

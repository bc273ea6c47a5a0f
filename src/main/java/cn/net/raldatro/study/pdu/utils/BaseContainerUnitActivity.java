/*
 * Base activity for unit pages. onCreate reads the BaseUnit passed as the "unit" extra and
 * registers the activity in AtyManager as a container, and onDestroy undoes both registrations.
 * When a unit opened with UNIT_REQUEST_CODE returns BACK_CODE or CLOSE_UNIT_CODE, the returned
 * "action" and "options" are dispatched either to a Pdu command or to the subclass's reload.
 * passivecmd gathers the public and private passive commands stored in Pdu.dp and filters them by
 * unit, frequency, priority and time. It records the one command it chooses and runs it through
 * Pdu. While the stored dialog is showing, passivecmd does nothing.
 */
package cn.net.raldatro.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import cn.net.raldatro.study.Config;
import cn.net.raldatro.study.pdu.widget.DialogBox;
import cn.net.raldatro.study.pdu.widget.Paste;
import cn.net.raldatro.study.pdu.widget.Share;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.PassiveCmdUtil;
import cn.net.raldatro.study.utils.SharedPreferencesHelper;
import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public abstract class BaseContainerUnitActivity extends AppCompatActivity {
	//单元对象
	public BaseUnit baseUnit;
	/**
	 * Last dialog opened through openWidget or handed in through getDialogBox. passivecmd checks
	 * it before choosing a command.
	 */
	DialogBox dialogBox;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//恢复单元Bundle
		Bundle bundle = getIntent().getExtras();
		// baseUnit is null when the activity was started without extras or without a "unit"
		// parcelable.
		baseUnit = bundle == null ? null : bundle.getParcelable("unit");
		if(baseUnit!=null) {
			//将Activity添加至管理类
			AtyManager.getInstance().addContainerActivity(this, baseUnit.containerKey);
		}else {
			// With no unit (or no extras at all), this activity registers under the container key "main".
			AtyManager.getInstance().addContainerActivity(this, "main");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// UNIT_REQUEST_CODE is the one BaseUnit.open uses. BACK_CODE comes from back and
		// CLOSE_UNIT_CODE from removeUnitActivity, and both carry the "action" and "options" extras.
		if(requestCode==Config.UNIT_REQUEST_CODE){
			if(resultCode==Config.BACK_CODE||resultCode==Config.CLOSE_UNIT_CODE){
				String action = data.getStringExtra("action");
				String options = data.getStringExtra("options");
				//返回数据处理
				backAction(action,options);
			}
		}
	}

	/**
	 * 抽象类需要实现的方法
	 */
	public abstract void reload(String options);

	/**
	 * 面板关闭本单元秀，回到上一单元
	 *
	 * */
	private void back(Activity activity,String action,String options) {

		// The activity's own starting intent is reused as the result data. A null action or
		// options is stored as "", so backAction's switch receives a string that falls to default.
		Intent intent= activity.getIntent();
		intent.putExtra("action", action==null?"":action);
		intent.putExtra("options", options==null?"":options);

		activity.setResult(Config.BACK_CODE, intent);
		activity.finish();
	}

	/**
	 * 关闭本单元，回到指定单元
	 *
	 * */
	private void closeUnit(Activity activity,String action,String options) {
		// The cast requires a BaseContainerUnitActivity whose baseUnit is set. Every activity
		// registered under its unitKey is finished, and the first of them passes this intent up
		// with CLOSE_UNIT_CODE.
		BaseContainerUnitActivity baseContainerUnitActivity=(BaseContainerUnitActivity)activity;
		Intent intent=baseContainerUnitActivity.getIntent();
		intent.putExtra("action", action==null?"":action);
		intent.putExtra("options", options==null?"":options);

		AtyManager.getInstance().removeUnitActivity(baseContainerUnitActivity.baseUnit.unitKey,intent);
	}


	private void backAction(String action, String options) {
		// "cmd" expects options to be a JSON object: {"action":"a","param":"p"} runs cmd("a","p").
		// "reload" passes the raw options string to the subclass, and any other action is ignored.
		switch (action) {
			case "cmd":
				Map<String,String> map=JsonUtil.toJSONObject(options,Map.class);
				cmd(map.get("action"),map.get("param"));
				break;
			case "reload":
				reload(options);
				break;
			default:
				break;
		}
	}

	/**
	 * 运行单元
	 *
	 * */
	private void cmd(String cmdType,String param) {
		Pdu.cmd.run(this, cmdType, param);
	}

	/**
	 * 打开通用组件，开发者用于第三方或或原生组件
	 * 相应的类找到组件并打开
	 *
	 * @param widget
	 * @param options
	 */
	private void openWidget(Activity activity, String widget, String options) {
		// Each widget reads its settings from options as JSON. share and paste return without
		// opening anything when options does not parse.
		switch (widget){
			case "share"://分享组件
				Share share = new Share(activity);
				JSONObject obj = JsonUtil.toJSONObject(options);
				if (obj == null) {
					return;
				}
				// getIntValue gives 0 when shareType is absent.
				int shareType = obj.getIntValue("shareType");
				String title = obj.getString("title");
				String description = obj.getString("description");
				String thumbUrl = obj.getString("thumbUrl");
				String shareUrl = obj.getString("shareUrl");

				share.open(shareType, title, description, thumbUrl, shareUrl);
				break;
			case "paste"://粘贴组件
				Paste paste = new Paste(activity);
				JSONObject obj2 = JsonUtil.toJSONObject(options);
				if (obj2 == null) {
					return;
				}

				String pasteUrl = obj2.getString("url");
				paste.open(pasteUrl);
				break;
			case "dialogbox"://弹出框组件
				JSONObject object = JsonUtil.toJSONObject(options);
				boolean canclose = object.getBooleanValue("closeable");
				JSONObject content = object.getJSONObject("content");
				String type = object.getString("type");

				dialogBox = new DialogBox(activity);
				dialogBox.open(canclose, type, content);
				((BaseContainerUnitActivity) activity).getDialogBox(dialogBox);
				break;
			case "confirm"://确认框组件
			case "alert"://警告框组件
			default:
				break;
		}
	}


	//保存当前弹出框实例
	public void getDialogBox(DialogBox dialog){
		dialogBox=dialog;
	}

	/**
	 * 被动调用与框架进行交互
	 */
	public void passivecmd(){
		if (dialogBox!=null && dialogBox.isShow()) {
			return;
		}
		SharedPreferencesHelper sp = new SharedPreferencesHelper(BaseContainerUnitActivity.this, "common");
		JSONArray allCmds = new JSONArray(); //公开被动口令列表
		JSONArray privateList = new JSONArray();//私有被动口令列表
		// Each stored value is a JSON object whose entries are command objects. Every command is
		// tagged "public" or "private" so that the later steps can tell the two kinds apart.
		String publicCmdsJson = Pdu.dp.get("o.raldatro.study.public");
		String privateCmdsJson = Pdu.dp.get("o.raldatro.study.private");
		JSONObject publicCmds = JsonUtil.toJSONObject(publicCmdsJson);
		if (publicCmds != null) {
			for (String string : publicCmds.keySet()) {
				JSONObject cmdobject = publicCmds.getJSONObject(string);
				cmdobject.put("type", "public");
				allCmds.add(cmdobject);
			}
		}
		JSONObject privateCmds = JsonUtil.toJSONObject(privateCmdsJson);
		if (privateCmds != null) {

			for (String string : privateCmds.keySet()) {
				JSONObject cmdobject = privateCmds.getJSONObject(string);
				cmdobject.put("type", "private");
				privateList.add(cmdobject);
				// Private commands also go into privateList, which is handed to removePrivateInPdu
				// once a private command is chosen.
				allCmds.add(cmdobject);
			}
		}

		JSONArray unitCmds = new JSONArray();  // 当前单元下从口令列表
		//从总口令列表中过滤出当前单元口令列表
		for (int i = 0; i <allCmds.size() ; i++) {
			JSONObject cmdobject= allCmds.getJSONObject(i);
			// "unit" is a comma-separated list matched exactly, with no trimming. "all" matches
			// any page. Otherwise the list must contain this page's unitKey: "home,list" matches
			// unitKey "list", but "home, list" does not. Pages without a baseUnit only get "all"
			// commands.
			List<String> units = Arrays.asList(JsonUtil.getJsonData(cmdobject,"unit").split(","));
			//支持全局口令
			if (units.contains("all")) {
				unitCmds.add(cmdobject);
			} else {
				//支持用逗号分开的多个单元
				if (baseUnit != null && units.contains(baseUnit.unitKey)) {
					unitCmds.add(cmdobject);
				}
			}
		}
		//根据口令条件过滤出要执行的口令
		JSONArray dueCmds = new JSONArray();
		for (int i = 0; i <unitCmds.size() ; i++) {
			JSONObject item=unitCmds.getJSONObject(i);
			//过滤公开口令
			if(item.getString("type").equals("public")){
				String CmdId=item.getString("id");
				//返回时间戳
				Long lasttime=PassiveCmdUtil.getInstance().getTime(CmdId);
				// Current time in whole seconds; the thresholds below are in seconds as well.
				long cmdCurrentTime=System.currentTimeMillis()/1000;
				String freq=item.getString("freq");
				switch (freq) {
					case "null": dueCmds.add(item); break;
					case "once":
						if(lasttime==0){
							dueCmds.add(item);
						}
						break;
					case "1d":
						if (lasttime==0) {
							dueCmds.add(item);
						}else {
							// Example: lasttime 1000 with now 87401 gives 86401 > 86400, so the
							// command is due; at now 87400 it is not.
							if ((cmdCurrentTime-lasttime)>24*60*60) {
								dueCmds.add(item);
							}
						}
						break;
					case "2d":
						if (lasttime==0) {
							dueCmds.add(item);
						}else {
							if ((cmdCurrentTime-lasttime)>48*60*60) {
								dueCmds.add(item);
							}
						}
						break;
					case "3d":
						if (lasttime==0) {
							dueCmds.add(item);
						}else{
							if ((cmdCurrentTime-lasttime)>72*60*60) {
								dueCmds.add(item);
							}
						}
						break;
					case "reboot":
						//返回重启时间
						long boottime=(long)sp.getSharedPreference("reboot", 0L);
						if (boottime>lasttime) {
							dueCmds.add(item);
						}
						break;
				}


			}else{
				dueCmds.add(item);
			}
		}

		//取出按照优先级排序
		int maxpri=0;
		if (dueCmds.size()>0) {
			maxpri=dueCmds.getJSONObject(0).getIntValue("pri");
			for (int i = 0; i <dueCmds.size() ; i++) {
				int pi= dueCmds.getJSONObject(i).getIntValue("pri");
				if (pi>maxpri) {
					maxpri=pi;
				}
			}
		}

		// 手机出最大优先级的列表;
		JSONArray topPriCmds=new JSONArray();
		if (dueCmds.size()>0) {
			for (int i = 0; i <dueCmds.size() ; i++) {
				if(maxpri==dueCmds.getJSONObject(i).getIntValue("pri"))
					topPriCmds.add(dueCmds.getJSONObject(i));
			}
		}

		//再取出最大优先级列表里面时间最大的那个
		long maxtime=0;
		// Among the highest-priority commands, the largest "time" wins, and on a tie the first in
		// list order wins. Example: (pri 2, time 5), (pri 2, time 9), (pri 1, time 20) chooses the
		// second.
		if (topPriCmds.size()>0) {
			maxtime=topPriCmds.getJSONObject(0).getLongValue("time");
			for (int i = 0; i <topPriCmds.size() ; i++) {
				long ptime=topPriCmds.getJSONObject(i).getLongValue("time");
				if (ptime>maxtime) {
					maxtime=ptime;
				}
			}
		}

		JSONObject chosenCmd=null;
		//在优先级最大的列表中从时间推出时间最大的那个
		if (topPriCmds.size()>0) {
			for (int i = 0; i <topPriCmds.size() ; i++) {
				JSONObject jsoncmdobject=topPriCmds.getJSONObject(i);
				if(jsoncmdobject.getLongValue("time")==maxtime){
					chosenCmd=topPriCmds.getJSONObject(i);
					break;
				}
			}
		}

		// A public command's run time is recorded, by add on its first run and by updataTime
		// afterwards, so its freq check counts from now. A private command is handed to
		// removePrivateInPdu with its destroy, cat, subcat and id. Either kind then runs
		// cmd.cmdType with cmd.param.
		if (chosenCmd!=null) {
			String type=chosenCmd.getString("type");
			switch (type) {
				case "public":
					String cmdid=chosenCmd.getString("id");
					Long lasttime=PassiveCmdUtil.getInstance().getTime(cmdid);
					if (lasttime==0) {
						PassiveCmdUtil.getInstance().add(cmdid);
					}else {
						PassiveCmdUtil.getInstance().updataTime(chosenCmd.getString("id"));
					}
					break;
				case "private":
					String destroy=chosenCmd.getString("destroy");
					PassiveCmdUtil.getInstance().removePrivateInPdu(destroy, chosenCmd.getString("cat"), chosenCmd.getString("subcat"), privateList, chosenCmd.getString("id"));
					break;
			}
			String cmdType=JsonUtil.getJsonData(chosenCmd,"cmd.cmdType");
			String cmdParam=JsonUtil.getJsonData(chosenCmd,"cmd.param");
			Pdu.cmd.run(BaseContainerUnitActivity.this, cmdType, cmdParam);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		//将Activity从管理类移除
		String containerKey = "main";
		if (baseUnit != null) {
			// Removes this page from its unit's list so that removeUnitActivity and
			// finishAllActivity no longer reach it.
			AtyManager.getInstance().removeActivity(this, baseUnit.unitKey);
			containerKey = baseUnit.containerKey;
		}
		// Only this activity's own registration is removed: under a shared key the first
		// registration stays with the activity that made it. An empty key is never stored.
		if(!TextUtils.isEmpty(containerKey) && AtyManager.getInstance().getContainerActivity(containerKey) == this){
			AtyManager.getInstance().removeContainerActivity(containerKey);
		}

	}

	public void changeFragment(BaseUnit baseUnit){
	}
}

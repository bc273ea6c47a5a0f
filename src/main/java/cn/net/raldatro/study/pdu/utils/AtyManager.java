/*
 * Keeps two registries of live activities in one singleton that is created on first use. The first
 * maps each unit key to that unit's activities in the order they were added. The second maps each
 * container key to one container activity. Units add and remove their own entries.
 * removeUnitActivity finishes a whole unit and hands result data to that unit's first activity.
 * finishAllActivity finishes every activity in both maps and then empties them.
 */
package cn.net.raldatro.study.pdu.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.net.raldatro.study.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AtyManager {

	/**
	 * Lists are created on a key's first add. removeActivity drops a key once its list is empty,
	 * and removeUnitActivity drops it outright.
	 */
	private Map<String, List<Activity>> mapAtyList;
	/**
	 * Holds at most one activity per key: the first one registered, because addContainerActivity
	 * ignores later ones for the same key.
	 */
	private Map<String, Activity> mapAty;

	private static AtyManager atyManager;

	private AtyManager(){
		if(mapAtyList==null)
			mapAtyList=new HashMap<String, List<Activity>>();
		if(mapAty==null)
			mapAty=new HashMap<String, Activity>();
	}

	public static AtyManager getInstance(){
		// The inner second check stops two threads that both passed the outer check from each
		// building an instance.
		if(atyManager==null){
			synchronized (AtyManager.class) {
				if(atyManager==null){
					atyManager=new AtyManager();
				}
			}
		}
		return atyManager;
	}

	/**
	 * 返回单元Activity数量
	 * 
	 * */
	public int getUnitActivityNum(String key) {
		List<Activity> list=mapAtyList.get(key);
		// An unknown key, or one already dropped after its list emptied, counts as 0.
		if(list!=null){
			return list.size();
		}else {
			return 0;
		}
	}

	/**
	 * 添加单元Activity
	 * 
	 * */
	public void addActivity(Activity activity,String key){
		if(mapAtyList.containsKey(key)){
			mapAtyList.get(key).add(activity);
		}else{
			List<Activity> list=new ArrayList<Activity>();
			list.add(activity);
			mapAtyList.put(key, list);
		}
	}
	/**
	 * 移除指定单元的Activity
	 *
	 * */
	public void removeActivity(Activity activity,String key){
		List<Activity> list=mapAtyList.get(key);
		if(list!=null){
			list.remove(activity);
			if(list.size()==0){
				mapAtyList.remove(key);
			}
		}
	}

	/**
	 * 移除指定Key单元的Activity列表
	 *
	 * */
	public void removeUnitActivity(String key,Intent data) {
		List<Activity> list=mapAtyList.get(key);
		// Index 0 is the earliest activity added for the key. Only it gets CLOSE_UNIT_CODE and the
		// data, so only its caller receives them; the rest finish with no result set.
		for (int i = 0; list != null && i < list.size(); i++) {
			Activity activity=list.get(i);
			//返回数据给上级
			if(i==0){
				activity.setResult(Config.CLOSE_UNIT_CODE,data);
			}
			activity.finish();
		}
		mapAtyList.remove(key);
	}

	/**
	 * 移除所有Activity
	 * 
	 * */
	public void finishAllActivity() {
		Iterator<String> iterator=mapAtyList.keySet().iterator();
		while (iterator.hasNext()) {
			String key=iterator.next();
			List<Activity> list = mapAtyList.get(key);
			for (int i = 0; list != null && i < list.size(); i++) {
				Activity activity = list.get(i);
				activity.finish();
			}
		}
		// The map is cleared after the loop rather than entries being removed inside it, so the
		// key iterator is not invalidated mid-walk.
		mapAtyList.clear();

		for(String key:mapAty.keySet()) {
			mapAty.get(key).finish();
		}
		mapAty.clear();
	}

	public void addContainerActivity(Activity activity,String key) {
		// A null or empty key is never stored, and an existing entry for the key wins over the new
		// activity.
		if(!TextUtils.isEmpty(key)&&!mapAty.containsKey(key)){
			mapAty.put(key, activity);
		}
	}

	public void removeContainerActivity(String key) {
		mapAty.remove(key);
	}

	public Activity getContainerActivity(String key) {
		return mapAty.get(key);
	}
}

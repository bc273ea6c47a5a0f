/*
 * Shows one row per download item and ties each row to a download task from the downloader
 * library, identified by the hash of the item's folder. On bind, bindData draws the row and takes
 * over the listener of an existing task, then downTask creates, starts and records in the database
 * any task the item lacks. Each task listener holds its holder softly and redraws it through
 * refresh, which also writes the item's status and, on completion, its cache state and reports to
 * the finish listener. The row's button pauses, resumes, removes or creates the task, and a task's
 * database row is deleted once the task reaches STATUS_REMOVED. The status, delete and finish
 * listeners are called without null checks.
 */
package cn.net.raldatro.study.units.download_downloading.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.raldatro.study.R;
import cn.net.raldatro.study.SkbApp;
import cn.net.raldatro.study.pdu.utils.Style;
import cn.net.raldatro.study.units.download_downloading.callback.MyDownloadListener;
import cn.net.raldatro.study.units.download_downloading.db.DBController;
import cn.net.raldatro.study.units.download_downloading.domain.MyBusinessInfLocal;
import cn.net.raldatro.study.units.download_downloading.model.DownLoadingBean;
import cn.net.raldatro.study.units.download_my.util.CacheVideoUtil;
import cn.net.raldatro.study.utils.CommonUtil;
import cn.net.raldatro.study.utils.JsonUtil;
import cn.net.raldatro.study.utils.file.FileUtil;
import cn.net.raldatro.study.widgets.NumberProgressBar;
import cn.woblog.android.downloader.DownloadService;
import cn.woblog.android.downloader.callback.DownloadManager;
import cn.woblog.android.downloader.domain.DownloadInfo;

import com.alibaba.fastjson.JSONObject;

import java.lang.ref.SoftReference;
import java.sql.SQLException;

public class DownLoadingAdapter extends BaseRecyclerViewAdapter<DownLoadingBean, DownLoadingAdapter.ViewHolder> {
    private static final String TAG= "DownLoadingAdapter";

	/**
	 * Same value as the base class's context field, which this one hides.
	 */
	private final Context context;
	// 返回按钮 是否回去 true
	public boolean isBack = false;
	/**
	 * Stays null when DBController.getInstance throws SQLException.
	 */
	private DBController dbController;


	/**
	 * Icon string after conversion by SkbApp.style; drawn on every row and stored in each database
	 * record.
	 */
	private String icon;
	private String start;
	private String pauseText;
	private String waitText;
	private String KSlabel;
	private String Mlabel;


    public DownLoadingAdapter(Context context, String jsonStr) {
        super(context);
        this.context = context;
		// Obtained with the application context and shared by every holder of this adapter.
		downloadManager = DownloadService.getDownloadManager(context.getApplicationContext());
		try {
			dbController = DBController.getInstance(context.getApplicationContext());
		} catch (SQLException e) {
			e.printStackTrace();
		}

		// The JSON must carry the keys icon and text1 to text5.
		JSONObject jsonObject = JsonUtil.toJSONObject(jsonStr);
		icon = jsonObject.getString("icon");
		icon = SkbApp.style.iconStr(icon);

		start = jsonObject.getString("text1");
		pauseText = jsonObject.getString("text2");
		waitText = jsonObject.getString("text3");
		KSlabel = jsonObject.getString("text4");
		Mlabel = jsonObject.getString("text5");
    }



	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// attachToRoot is false because RecyclerView attaches the row view itself.
		return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_downloading, parent, false));
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, final int position) {
		DownLoadingBean data = getData(position);
		holder.bindData(data, position, context);
		// The delete click reports the position captured at bind time, and mItemDeleteListener
		// must already be set.
		holder.ll_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mItemDeleteListener.onItemDelete(position);
			}
		});
		// Runs after bindData, which only rebinds an existing task; for a new item bindData draws
		// the empty state and downTask then creates and starts the task, so every bound item ends
		// with one.
		holder.downTask(position);



	}

	//下载管理器
	private final DownloadManager downloadManager;

	private OnItemStatusListener mItemStatusListener;
	private OnItemDeleteListener mItemDeleteListener;
	private OnItemFinishListener mItemFinishListener;


	public void setOnItemStatusListener(OnItemStatusListener itemStatusListener) {
		mItemStatusListener = itemStatusListener;
	}

	public void setOnItemDeleteListener(OnItemDeleteListener itemDeleteListener) {
		mItemDeleteListener = itemDeleteListener;
	}

	public void setOnItemFinishListener(OnItemFinishListener itemFinishListener) {
		mItemFinishListener = itemFinishListener;
	}



	public interface OnItemStatusListener {
		void onItemStatus(String status);
	}

	public interface OnItemDeleteListener {
		void onItemDelete(int position);
	}

	public interface OnItemFinishListener {
		void onItemFinish(int position);
	}


	protected OnViewHolderListener onViewHolderListener;

	public interface OnViewHolderListener{
		void getItemViewHolder(ViewHolder mViewHolder, int position);
	}

	public void setOnViewHolderListener(OnViewHolderListener mViewHolderListener){
		onViewHolderListener= mViewHolderListener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView iv;
		private TextView tv_cacheing;
		private NumberProgressBar pb;
		private TextView tv_name;
		private TextView tv_btn;
		private LinearLayout ll_delete;

		/**
		 * Task this holder currently shows; overwritten on every bind and read by all listeners
		 * this holder creates.
		 */
		private DownloadInfo downloadInfo;

		public ViewHolder(View itemView) {
			super(itemView);
			itemView.setClickable(true);
			iv = (ImageView) itemView.findViewById(R.id.iv);
			tv_cacheing = (TextView) itemView.findViewById(R.id.tv_cacheing);
			pb = (NumberProgressBar) itemView.findViewById(R.id.pb);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
			ll_delete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
			pb.setReachedBarColor(Style.themeA1);
			tv_name.setTextColor(Style.gray1);
			tv_cacheing.setTextColor(Style.gray2);
		}


		/** A holder recycled for another item no longer shows this item's task. */
		private boolean showsOtherTask(DownLoadingBean data) {
			// Listeners capture their item but read this field, so after a holder moves from item
			// A to item B, A's callbacks see B's folder hash and return early; two folders with
			// equal hashCode count as the same task.
			return downloadInfo == null || downloadInfo.getFolder() != data.folder.hashCode();
		}

		/**
		 * 若该条目尚无下载任务，则创建任务并开始下载，同时保存到数据库
		 */
		public void downTask(final int position) {
			final DownLoadingBean data = getData(position);

			// Tasks are looked up by the folder's hashCode, the same id used for the database
			// record.
			downloadInfo = downloadManager.getDownloadById(data.folder.hashCode());
			if (downloadInfo == null) {
				downloadInfo = new DownloadInfo.Builder().setUrl(data.url).setFolder(data.folder.hashCode()).setPath(data.DownPath).build();
				// The holder is held through a SoftReference, so a collected holder only stops the
				// redraw, not the status check.
				downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {

					@Override
					public void onRefresh() {
						if (showsOtherTask(data)) {
							return;
						}
						// This runs before the holder's reference check, so the database row is
						// removed even when the holder is gone.
						notifyDownloadStatus();
						if (getUserTag() == null || getUserTag().get() == null) {
							return;
						}

						final ViewHolder mHolder = (ViewHolder) getUserTag().get();
						mHolder.refresh(data, position);

					}
				});
				// Status is set before download starts, so refresh's downloading branch keeps it
				// as start.
				data.status = "start";
				downloadManager.download(downloadInfo);
				// isBack becomes true only when a new task is started for the last row.
				if (position == getItemCount() - 1) {
					isBack = true;
				}

				// The record is keyed by the folder hash that notifyDownloadStatus later deletes
				// by.
				MyBusinessInfLocal info =
						new MyBusinessInfLocal(data.folder.hashCode(),
						data.title,icon,data.url);
				try {
					dbController.createOrUpdateMyDownloadInfo(info);
				} catch (SQLException e) {
					e.printStackTrace();
				}

			}
		}

		/**
		 * 绑定数据
		 * 让downloadinfo 与 UserTag绑定 然后 刷新的时候 进行控制
		 */
		public void bindData(final DownLoadingBean data, final int position, Context context) {

			CommonUtil.bindImgWithColor(icon, Style.themeA1 , iv);
			tv_name.setText(data.title);

			// A rebound holder takes over the existing task's listener.
			downloadInfo = downloadManager.getDownloadById(data.folder.hashCode());
			// With no task yet, the listener is attached later by downTask or the button.
			if (downloadInfo != null) {
				downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(this)) {
					@Override
					public void onRefresh() {
						if (showsOtherTask(data)) {
							return;
						}
						notifyDownloadStatus();
						if (getUserTag() == null || getUserTag().get() == null) {
							return;
						}
						final ViewHolder mHolder = (ViewHolder) getUserTag().get();
						mHolder.refresh(data, position);


					}
				});
			}
			// Redraw straight away so a recycled holder never keeps the previous item's progress.
			refresh(data, position);
			// The handler reads the holder's downloadInfo at click time, not at bind time.
			tv_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {


					if (downloadInfo != null) {
						// STATUS_NONE, STATUS_PAUSED and STATUS_ERROR resume,
						// STATUS_PREPARE_DOWNLOAD, STATUS_DOWNLOADING and STATUS_WAIT pause, and
						// STATUS_COMPLETED removes the task. Other values do nothing.
						// mItemStatusListener must be set.
						switch (downloadInfo.getStatus()) {
							case DownloadInfo.STATUS_NONE:
							case DownloadInfo.STATUS_PAUSED:
							case DownloadInfo.STATUS_ERROR:
								downloadManager.resume(downloadInfo);
								// Only an empty or paused status becomes start; other values such
								// as finish stay unchanged and are not reported.
								if (data.status.equals("")||data.status.equals("pause")) {
									data.status = "start" ;
									mItemStatusListener.onItemStatus(data.status);
								}

								break;
							case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
							case DownloadInfo.STATUS_DOWNLOADING:
								downloadManager.pause(downloadInfo);
								data.status = "pause";
								mItemStatusListener.onItemStatus(data.status);
								break;
							case DownloadInfo.STATUS_WAIT:
								downloadManager.pause(downloadInfo);
								data.status = "pause";
								mItemStatusListener.onItemStatus(data.status);

								break;
							case DownloadInfo.STATUS_COMPLETED:
								downloadManager.remove(downloadInfo);
								break;
						}
					} else {

						// Builds the task exactly as downTask does, but without setting
						// data.status or isBack.
						downloadInfo = new DownloadInfo.Builder().setUrl(data.url).setFolder(data.folder.hashCode()).setPath(data.DownPath).build();
						// ViewHolder.this is needed because inside the click handler this is the
						// OnClickListener.
						downloadInfo.setDownloadListener(new MyDownloadListener(new SoftReference<Object>(ViewHolder.this)) {
							@Override
							public void onRefresh() {
								if (showsOtherTask(data)) {
									return;
								}
								notifyDownloadStatus();
								if (getUserTag() == null || getUserTag().get() == null) {
									return;
								}

								final ViewHolder mHolder = (ViewHolder) getUserTag().get();
								mHolder.refresh(data, position);


							}
						});
						downloadManager.download(downloadInfo);

						MyBusinessInfLocal info =
								new MyBusinessInfLocal(data.folder.hashCode(),
										data.title,icon,data.url);
						try {
							dbController.createOrUpdateMyDownloadInfo(info);
						} catch (SQLException e) {
							e.printStackTrace();
						}


					}

				}
			});
		}


		/**
		 * 下载任务被移除时，删除数据库中的记录
		 */
		private void notifyDownloadStatus() {
			// The row is deleted only at STATUS_REMOVED, keyed by the same folder hash used when it
			// was created.
			if (downloadInfo.getStatus() == DownloadInfo.STATUS_REMOVED) {
				// Example: a task built for a folder whose hashCode is 42 removes the database row
				// created with id 42.
				try {
					dbController.deleteMyDownloadInfo(downloadInfo.getFolder());
				} catch (SQLException e) {
					e.printStackTrace();
				}
			}
		}



		/**
		 * Besides updating the views, this also writes data.status, and at STATUS_COMPLETED it
		 * writes data.cache.
		 */
		private void refresh(DownLoadingBean data, int position) {
			// No task means a reset row: empty size text, zero progress and the download label.
			if (downloadInfo == null) {
				tv_cacheing.setText("");
				pb.setProgress(0);
				tv_btn.setText("下载");
			} else {
				switch (downloadInfo.getStatus()) {
					case DownloadInfo.STATUS_NONE:
						tv_btn.setText("下载");
						// An empty status marks an item with no active download.
						data.status = "";
						break;

					case DownloadInfo.STATUS_PREPARE_DOWNLOAD:
					case DownloadInfo.STATUS_DOWNLOADING:
						// Example: a status of pause becomes start once the task downloads again,
						// while finish stays.
						if (data.status.equals("")||data.status.equals("pause")) {
							data.status = "start";
						}
						tv_btn.setText("暂停");
						try {
							// Example: 25 MB of 100 MB gives 25; with 100d the division is
							// floating point, so a size of 0 does not throw and 0/0 becomes NaN,
							// which casts to 0.
							pb.setProgress((int) ((downloadInfo.getProgress() * 100d) / downloadInfo.getSize()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
						break;
					case DownloadInfo.STATUS_WAIT:
						data.status = "start";
						// The size text is cleared only when neither progress nor size is known,
						// otherwise the last text stays.
						if (downloadInfo.getProgress() == 0L && downloadInfo.getSize() == 0L) {
							tv_cacheing.setText("");
						}
						pb.setProgress(0);
						tv_btn.setText("等待");
						break;
					// A failed task is drawn and marked just like a paused one, with the continue
					// label.
					case DownloadInfo.STATUS_PAUSED:
					case DownloadInfo.STATUS_ERROR:
						tv_btn.setText("继续");
						try {
							pb.setProgress((int) ((downloadInfo.getProgress() * 100d) / downloadInfo.getSize()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));
						data.status = "pause";
						break;

					case DownloadInfo.STATUS_COMPLETED:
						tv_btn.setText("下载成功");
						data.status = "finish";//下载完成
						// data.cache is set to 2 and passed with data.id to CacheVideoUtil, and
						// the task is removed from the manager at once.
						data.cache = 2;
						downloadManager.remove(downloadInfo);
						CacheVideoUtil.getInstance().videoCached(data.id, data.cache);
						try {
							pb.setProgress((int) ((downloadInfo.getProgress() * 100d) / downloadInfo.getSize()));
						} catch (Exception e) {
							e.printStackTrace();
						}
						tv_cacheing.setText(FileUtil.formatFileSize(downloadInfo.getProgress()) + "/" + FileUtil.formatFileSize(downloadInfo.getSize()));

						// Reports the position captured when the listener was made, which may
						// differ from the row's current position.
						mItemFinishListener.onItemFinish(position);//下载完成

						break;

					// A removed task resets the row and clears the status, matching the empty
					// state drawn when no task exists.
					case DownloadInfo.STATUS_REMOVED:
						data.status = "";
						tv_cacheing.setText("");
						pb.setProgress(0);
						tv_btn.setText("下载");
						break;

				}
			}
		}
	}
}

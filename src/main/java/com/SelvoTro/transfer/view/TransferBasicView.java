/*
 * Hosts three copy-task lists (copying, completed, failed) and keeps them in step with copy-task
 * broadcasts. A receiver registered in the constructor turns each broadcast's integer extras into
 * a Handler message code. The Handler, on the looper of the thread that built the view, reloads
 * the matching list from the arrays of the shared TransferFileParserHandle singleton, or shows an
 * alert dialog. currShowViewId records which list is on screen and decides which adapter is
 * notified and which status deleteAllTransferTask sends. The receiver stays registered on the
 * given context until unRegisterBoadcastReceiverHandle is called.
 */
package com.SelvoTro.transfer.view;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import com.SelvoTro.Language.Strings;
import com.SelvoTro.transfer.TransferActivity;
import com.SelvoTro.transfer.TransferFileHandleInStance;
import com.SelvoTro.transfer.dialog.TransferOkCancelDialog;
import com.SelvoTro.transfer.dialog.TransferOnlyOKDialog;

import valsadex.BasicHandleRelated.common.utils.App;
import valsadex.BasicHandleRelated.common.utils.ListHeightUtils;
import valsadex.BasicHandleRelated.common.utils.NotifyCode;
import valsadex.BasicHandleRelated.dbmanage.table.CopyTaskInfoBean;
import valsadex.BasicHandleRelated.transfer.handlemode.TransferFileParserHandle;

import java.util.ArrayList;

import rry.wfd.activities.R;

public class TransferBasicView extends RelativeLayout {
	/**
	 * Values stored in currShowViewId; its initial 0 matches none of them.
	 */
	public static final int SHOW_TRANSFERING_VIEW_ID = 10;
	public static final int SHOW_TRANSFER_COMPLETED_VIEW_ID = 11;
	public static final int SHOW_TRANSFER_FAILED_VIEW_ID = 12;
	
	protected int currShowViewId = 0;
	
	/**
	 * Not assigned in this class; most message handlers return early while the views they need are
	 * null, but changeTransferShowView requires the selected view to be non-null.
	 */
	protected TransferingContentView transferingView;
	protected TransferFailedContentView transferFailedView;
	protected TransferCompletedContentView transferCompletedView;
	
	/**
	 * Created once in initDialog and reused for every alert; only the OK-only dialog is given
	 * mHandler.
	 */
	private TransferOnlyOKDialog onlyOKDialog;
	private TransferOkCancelDialog okCancelDialog;
	
	private TransferReceiver transferReceiver;
	
	/**
	 * The anonymous Handler subclass keeps a reference to this view, which is what the HandlerLeak
	 * lint check warns about.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler mHandler ;
	
	/**
	 * Message codes for list commands: 11x for the copying list, 12x for failed, 13x for
	 * completed. The 3x codes carry task progress, and codes 40 to 61 from check broadcasts are
	 * used unchanged.
	 */
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_DELETE = 111;
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE = 112;
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_START = 113;
	private final int HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL = 114;
	
	private final int HANDLE_MESSEAGE_ID_FAILED_DELETE = 121;
	private final int HANDLE_MESSEAGE_ID_FAILED_DEL_ALL = 122;
	
	private final int HANDLE_MESSEAGE_ID_COMPLETED_DELETE = 131;
	private final int HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL = 132;
	 
	
	private final int HANDLE_MESSEAGE_STATUS_TASK_BEGIN = 31;
	private final int HANDLE_MESSEAGE_STATUS_TASK_SPEED = 32;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS = 33;
	private final int HANDLE_MESSEAGE_STATUS_FINISH_FAILED = 34;
 	
	public TransferBasicView(Context context) {
		super(context);

		// Overriding dispatchMessage instead of handleMessage means Runnables posted to mHandler
		// are not run; only msg.what is acted on, and codes without a case, such as 0, are
		// ignored.
		mHandler = new Handler(){

			@Override
			public void dispatchMessage(Message msg) {
				switch (msg.what) {
				case HANDLE_MESSEAGE_STATUS_TASK_BEGIN:
					handleMessageuStatusTaskBegin();
					break;
				case HANDLE_MESSEAGE_STATUS_TASK_SPEED:
					handleMessageStatusRefreshTaskSpeed(msg.arg1);
					break;
					
				case HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS:
					handleMessageStatusFinishTaskSuccess();
					break;
				case HANDLE_MESSEAGE_STATUS_FINISH_FAILED:
					handleMessageStatusFinishTaskFauil();
					break;
					
				case HANDLE_MESSEAGE_ID_TRANSFERING_DELETE:
					deletePausingOrWaitingTask();
					break;
				case HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE:
					pauseWaitingCopyTaskCommand(msg.arg1);
					break;
				// Routed to the same method as the pause code, so both redraw the task's row with
				// display code 3.
				case HANDLE_MESSEAGE_ID_TRANSFERING_START:
					pauseWaitingCopyTaskCommand(msg.arg1);
					break;
					
				case HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL:
					deleteCoppingAllTransferTask();
					break;
					
				case HANDLE_MESSEAGE_ID_FAILED_DELETE:
					deleteErrorTransferTask();
					break;
					
				case HANDLE_MESSEAGE_ID_FAILED_DEL_ALL:
					deleteErrorAllTransferTask();
					break;
				case HANDLE_MESSEAGE_ID_COMPLETED_DELETE:
					deleteCompleteTransferTask();
					break;
					
				case HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL:
					deleteCompleteAllTransferTask();
					break;
					
				case 40: judgeTypeDestCopyFileNoPemit();
					break;
				case 41: judgeTypeDestCopyFileGetPermitError(); 
					break;
				case 51: judgeTypeDestCopyFileGetExistError();
					break;
				case 60: judgeTypeDestCapaCityNotEnough();
					break;
				case 61: judgeTypeDestCapaCityNotEnough();
					break;
				}
			}
			
		};

		// Register broadcast receiver
		registerBoadcastReceiverHandle(context);
		
		
		initDialog();
		
	}
	
	private void initDialog(){
		onlyOKDialog = new TransferOnlyOKDialog(getContext(), "",mHandler);
		okCancelDialog = new TransferOkCancelDialog(getContext(), "");
	}
	
	/**
	 * Any other id is stored but refreshes nothing.
	 */
	public void changeTransferShowView(int showId) {
		currShowViewId = showId;
		if(showId == SHOW_TRANSFERING_VIEW_ID){//Transferring view
			transferingView.notifyDataSetChanged();
		} else if (showId == SHOW_TRANSFER_COMPLETED_VIEW_ID){ //Transfer complete view
			transferCompletedView.notifyDataSetChanged();
		} else if (showId == SHOW_TRANSFER_FAILED_VIEW_ID){ //Transfer failed view
			transferFailedView.notifyDataSetChanged();
		}
		
		
	}
	
	/**
	 * return current show view id
	 * */
	public int getCurrShowViewId(){
		return currShowViewId;
	}
	
	/**
	 * delete all transfer task
	 * */
	public void deleteAllTransferTask(){
		// Maps the list on screen to a task status for the bulk delete: completed to 3, copying to
		// 1, failed to 2. With no list chosen yet, 0 is passed.
		int status = 0;
		if(currShowViewId == SHOW_TRANSFER_COMPLETED_VIEW_ID){
			status = 3;
		} else if(currShowViewId == SHOW_TRANSFERING_VIEW_ID){
			status = 1;
		} else if(currShowViewId == SHOW_TRANSFER_FAILED_VIEW_ID){
			status = 2;
		}
		
		TransferFileHandleInStance.getInstance().getTransferFileParserHandle().deleteAllTransferTask(status);
	}
	
	/**
	 * Delete one task
	 * */
	protected void deletePausingOrWaitingTask() {
		// Both snapshots are reloaded, because either list may have changed, but only the list on
		// screen is notified.
		if(transferFailedView == null || transferingView == null){
			return;
		}
		transferFailedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
		transferingView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
		
		if(currShowViewId == SHOW_TRANSFERING_VIEW_ID){
			if(transferingView != null)
				transferingView.notifyDataSetChanged();
		} else if (currShowViewId == SHOW_TRANSFER_FAILED_VIEW_ID) {
			if(transferFailedView != null)
				transferFailedView.notifyDataSetChanged();
		} 
		
		// Once no task is copying, the failed list is shown.
		if(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size() == 0){
			changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
		}
		
	}
	
	/**
	 * Show one task as waiting
	 * */
	protected void pauseWaitingCopyTaskCommand(int taskId) {
		if(transferingView == null){
			return;
		}
		// -1 means the task id is not in the current snapshot, so nothing is redrawn.
		int tmpTaskIndex = transferingView.getTaskListItemIdx(taskId);
		if(tmpTaskIndex == -1 ){
			return;
		}
		
		// Only the single row is updated, not the whole list; a null row view is skipped.
		View convertView = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), tmpTaskIndex);
		if(convertView != null){
			transferingView.getTransferCopyingAdapter().updateItemView(convertView, tmpTaskIndex, 3);
		}
		
	}
	
	/**
	 * Delete all copying task
	 * */
	protected void deleteCoppingAllTransferTask() {
		if(transferingView != null){
			transferingView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
			transferingView.notifyDataSetChanged();
			// After reloading the copying list, the failed list is reloaded too and brought on
			// screen.
			deleteErrorTransferTask();
			changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
		}
		
	}

	/**
	 * Delete error task
	 * */
	public void deleteErrorTransferTask() {
		if(transferFailedView != null){
			transferFailedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
			transferFailedView.notifyDataSetChanged();
		}
	}
	/**
	 * Delete All error task
	 * */
	public void deleteErrorAllTransferTask() {
		if(transferFailedView != null){
			transferFailedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray());
			transferFailedView.notifyDataSetChanged();
		}
	}
	
	
	/**
	 * Delete One Complete task
	 * */
	public void deleteCompleteTransferTask() {	
		if(transferCompletedView != null){
			transferCompletedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
			transferCompletedView.notifyDataSetChanged();
		}
	}
	
	/**
	 * Delete all Complete task
	 * */
	public void deleteCompleteAllTransferTask() {
		if(transferCompletedView != null){
			transferCompletedView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray());
			transferCompletedView.notifyDataSetChanged();
		}
	}
	
	/**
	 * Handle message 
	 * */
	protected void handleMessageuStatusTaskBegin() {
		if(transferingView != null){
			transferingView.notifyDataSetChanged();
		}
	}

	protected void handleMessageStatusRefreshTaskSpeed(int taskId) {
		if(transferingView == null){
			return;
		}
		
		// The snapshot is reloaded before the index lookup, so the index matches the current array
		// order.
		transferingView.getCurrentTasksFromDatabase(TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray());
		
		// Example: a speed message with arg1 7 finds the row whose task id is 7 and redraws it
		// with display code 2.
		int tmpTaskIndex = transferingView.getTaskListItemIdx(taskId );
		if(tmpTaskIndex != -1 ){
			View convertView = ListHeightUtils.getShowViewFromPosition(transferingView.getListView(), tmpTaskIndex);
			if(convertView != null){
				transferingView.getTransferCopyingAdapter().updateItemView(convertView, tmpTaskIndex, 2);
			}
		} 
	}
	
	protected void handleMessageStatusFinishTaskSuccess() {
		if(transferingView == null || transferCompletedView == null){
			return;
		}
		// Both arrays are read from the singleton before either view is notified. The static
		// isReplaceAll flag is then reset.
		ArrayList<CopyTaskInfoBean> tmpCompletedItems = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_FinishTaskArray();
		ArrayList<CopyTaskInfoBean> tmpCoppingItems = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		transferCompletedView.getCurrentTasksFromDatabase(tmpCompletedItems);
		transferingView.getCurrentTasksFromDatabase(tmpCoppingItems);
			transferCompletedView.notifyDataSetChanged();
			transferingView.notifyDataSetChanged();
			
		TransferActivity.isReplaceAll = false;
			
		// copyTaskAllFinishedHandler checks the array size again before it switches lists.
		if(tmpCoppingItems.isEmpty()){//all tasks finished
			copyTaskAllFinishedHandler();
		}
		
	}
	
	public void handleMessageStatusFinishTaskFauil() {
		if(transferFailedView == null || transferingView == null){
			return;
		}
		ArrayList<CopyTaskInfoBean> tmpCompletedItems = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_ErrorTaskArray();
		ArrayList<CopyTaskInfoBean> tmpCoppingItems = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray();
		transferFailedView.getCurrentTasksFromDatabase(tmpCompletedItems);
		transferingView.getCurrentTasksFromDatabase(tmpCoppingItems);
		
			transferFailedView.notifyDataSetChanged();
			transferingView.notifyDataSetChanged();
		
		TransferActivity.isReplaceAll = false;
			
		if(tmpCoppingItems.isEmpty()){//all tasks finished
			copyTaskAllFinishedHandler();
		}
	}
	
	/**
	 * Switch to the completed or failed view once no task is copying
	 * */
	private void copyTaskAllFinishedHandler(){
		int curTaskNumber = TransferFileHandleInStance.getInstance().getTransferFileParserHandle().getM_CoppingTaskArray().size();
		if(curTaskNumber == 0){
			// The static finish flag of TransferFileParserHandle chooses between the completed and
			// the failed list.
			if(TransferFileParserHandle.TRANS_FILE_FINISH_STATUS_ISJUMPSUCCESS){
				changeTransferShowView(SHOW_TRANSFER_COMPLETED_VIEW_ID);
			} else {
				changeTransferShowView(SHOW_TRANSFER_FAILED_VIEW_ID);
			}
		}
	}

	private void judgeTypeDestCopyFileNoPemit() {
			String showInfo = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart, getContext());
			onlyOKDialog.dialogShow(showInfo);
	}
	
	private void judgeTypeDestCapaCityNotEnough() {
		String showInfo = Strings.getString(R.string.Transfer_MSG_File_Operate_Storage_Local, getContext());
		// Because the same dialog instance is reused and nothing shown here sets it back, later
		// alerts also stay non-cancelable.
		onlyOKDialog.setCancelable(false);
		onlyOKDialog.dialogShow(showInfo);
	}
	
	private void judgeTypeDestCopyFileGetPermitError() {
		String showInfo = Strings.getString(R.string.Transfer_MSG_File_Operate_Power_Alart, getContext());
		onlyOKDialog.dialogShow(showInfo);
	}

	private void judgeTypeDestCopyFileGetExistError() {
		String showInfo = Strings.getString(R.string.Transfer_MSG_File_Operate_Exist_Alart, getContext());
		okCancelDialog.dialogShow(showInfo);
	}

	
	/**
	 * Broadcast receiver Handle
	 * */
	private void registerBoadcastReceiverHandle(Context context){
		// These three action strings must match the actions of the sending broadcasts exactly;
		// onReceive compares against the same literals.
		IntentFilter tmpIntentFilter = new IntentFilter();
		tmpIntentFilter.addAction("CopyTaskHandleStatusNotification");
		tmpIntentFilter.addAction("CopyTaskCommandFinishNotification");
		tmpIntentFilter.addAction("CopyTaskCheckTaskNotification");
		
		transferReceiver = new TransferReceiver();
		context.registerReceiver(transferReceiver, tmpIntentFilter);
		
	}
	
	
	/**
	 * Must be passed the same context the constructor registered with.
	 */
	public void unRegisterBoadcastReceiverHandle(Context context){
		if(transferReceiver != null){
			context.unregisterReceiver(transferReceiver);
		}
	}
	
	public class TransferReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context receiveContext, Intent receiveIntent) {
			// Each action only converts extras into a message, so the list work runs through
			// mHandler.
			String actionStr = receiveIntent.getAction();
			if("CopyTaskHandleStatusNotification".equals(actionStr)){
				transferHandlerStautsNotify(receiveIntent);
			} else if("CopyTaskCommandFinishNotification".equals(actionStr)){
				transferCommandFinishNotify(receiveIntent);
			}  else if("CopyTaskCheckTaskNotification".equals(actionStr)){
				transferCheckTaskNotify(receiveIntent);
			}
		}
		
	}

	private void transferHandlerStautsNotify(Intent receiveIntent) {
		// Missing extras default to 0. param2 picks the message code, and param1 goes with it; the
		// speed handler reads msg.arg1 as a task id.
		final int defaultBroadcastParam1 = receiveIntent.getIntExtra(NotifyCode.PARAM1_KEY, 0);
		final int defaultBroadcastParam2 = receiveIntent.getIntExtra(NotifyCode.PARAM2_KEY, 0);
		// param2 1 to 4 map to begin, speed, success and failure. Any other value leaves code 0,
		// which the handler ignores.
		int sendHandleMsgWhat = 0; 
		switch (defaultBroadcastParam2) {
		
		case 1: sendHandleMsgWhat = HANDLE_MESSEAGE_STATUS_TASK_BEGIN;
			break;
		case 2: sendHandleMsgWhat = HANDLE_MESSEAGE_STATUS_TASK_SPEED;
			break;
			
		case 3:sendHandleMsgWhat = HANDLE_MESSEAGE_STATUS_FINISH_SUCCESS;
			break;
		case 4:sendHandleMsgWhat = HANDLE_MESSEAGE_STATUS_FINISH_FAILED;
			break;
		
		}
		App.sendCommandHandlerMessage(mHandler, sendHandleMsgWhat, defaultBroadcastParam1, defaultBroadcastParam2, App.DEFAULT_Obj);
		
	}

	private void transferCommandFinishNotify(Intent receiveIntent) {
		final int defaultBroadcastParam1 = receiveIntent.getIntExtra(NotifyCode.PARAM1_KEY, 0);
		final int defaultBroadcastParam2 = receiveIntent.getIntExtra(NotifyCode.PARAM2_KEY, 0);
		final int defaultBroadcastParam3 = receiveIntent.getIntExtra(NotifyCode.PARAM3_KEY, 0);
		int sendHandleMsgWhat = 0; 
		// param2 picks the list (1 copying, 2 failed, 3 completed) and param3 the command.
		// Example: param2 2 and param3 4 give 122, which reloads the failed list.
		switch (defaultBroadcastParam2) {
		
		case 1: sendHandleMsgWhat = listIDCopying(defaultBroadcastParam3);
			break;
		
		case 2: sendHandleMsgWhat = listIDFailed(defaultBroadcastParam3);
			break;
			
		case 3: sendHandleMsgWhat = listIDSuccess(defaultBroadcastParam3);
			break;
		}
		App.sendCommandHandlerMessage(mHandler, sendHandleMsgWhat, defaultBroadcastParam1, defaultBroadcastParam2, App.DEFAULT_Obj);
		
	}
	
	private void transferCheckTaskNotify(Intent receiveIntent) {
		final int defaultBroadcastParam1 = receiveIntent.getIntExtra(NotifyCode.PARAM1_KEY, 0);
		final int defaultBroadcastParam2 = receiveIntent.getIntExtra(NotifyCode.PARAM2_KEY, 0);
		final int sendHandleMsgWhat = getTransferMsgWhat(defaultBroadcastParam2);
		
		App.sendCommandHandlerMessage(mHandler, sendHandleMsgWhat, defaultBroadcastParam1, defaultBroadcastParam2, App.DEFAULT_Obj);
		
	}
	
	/**
	 * Passes 40, 41, 50, 51, 60 and 61 through unchanged, and maps every other value to 0.
	 */
	private int getTransferMsgWhat(int whichType){
		int msgWhat = 0;
		switch(whichType){
		case 40: 
			msgWhat = 40;
			break;
		case 41: 
			msgWhat = 41;
			break;
		case 50: 
			msgWhat = 50;
			break;
		case 51: 
			msgWhat = 51;
			break;
		case 60: 
			msgWhat = 60;
			break;
		case 61: 
			msgWhat = 61;
			break;
		}
		return msgWhat;
	}
	
	/**
	 * param3 1 to 4 map to delete one, pause, start and delete all; any other value gives 0.
	 */
	private int listIDCopying(int defaultBroadcastParam3) {
		int listIDWhat = 0;
		switch (defaultBroadcastParam3) {
		case 1:
			listIDWhat = HANDLE_MESSEAGE_ID_TRANSFERING_DELETE;
			break;
		case 2:
			listIDWhat = HANDLE_MESSEAGE_ID_TRANSFERING_PAUSE;
			break;
		case 3:
			listIDWhat = HANDLE_MESSEAGE_ID_TRANSFERING_START;
			break;

		case 4:
			listIDWhat = HANDLE_MESSEAGE_ID_TRANSFERING_DEL_ALL;
			break;
		}
		return listIDWhat;
	}

	/**
	 * Only delete one (1) and delete all (4) are mapped for the failed list; others give 0.
	 */
	private int listIDFailed(int defaultBroadcastParam3) {
		int listIDWhat = 0;
		switch (defaultBroadcastParam3) {
		case 1:
			listIDWhat = HANDLE_MESSEAGE_ID_FAILED_DELETE;
			break;

		case 4:
			listIDWhat = HANDLE_MESSEAGE_ID_FAILED_DEL_ALL;
			break;
		}

		return listIDWhat;
	}
	
	/**
	 * Same mapping as listIDFailed, but for the completed list.
	 */
	private int listIDSuccess(int defaultBroadcastParam3) {
		int listIDWhat = 0;
		switch (defaultBroadcastParam3) {
		case 1:
			listIDWhat = HANDLE_MESSEAGE_ID_COMPLETED_DELETE;
			break;

		case 4:
			listIDWhat = HANDLE_MESSEAGE_ID_COMPLETED_DEL_ALL;
			break;
		}
		return listIDWhat;
	}
}

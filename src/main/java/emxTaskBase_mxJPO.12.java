import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DateUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.mxType;
import com.matrixone.apps.framework.ui.UIForm;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.Financials;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The emxTaskBase class contains implementation code for emxTask.
 *
 */
public class emxTaskBase_mxJPO extends Task {

	/**
	 * Null until assigned. The not-editable branches call getMessage on it, so it must be set
	 * before they run.
	 */
	protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;

	/**
	 * Copies the task's estimated start and finish, as stored strings without conversion, into the
	 * budget's cost interval start and end dates.
	 */
	private void updateBudgetDates(Context context, DomainObject taskObj, String budgetObjId) throws Exception {

		StringList slBusSels = new StringList(3);
		slBusSels.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
		slBusSels.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
		Map mTaskData = taskObj.getInfo(context, slBusSels);
		String strTaskESD = (String)mTaskData.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
		String strTaskEED = (String)mTaskData.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);

		DomainObject budgetObj = DomainObject.newInstance(context, budgetObjId);
		Map budgetAttsMap = new HashMap();
		budgetAttsMap.put(Financials.ATTRIBUTE_COST_INTERVAL_START_DATE, strTaskESD);
		budgetAttsMap.put(Financials.ATTRIBUTE_COST_INTERVAL_END_DATE, strTaskEED);
		budgetObj.setAttributeValues(context, budgetAttsMap);
	}


	public void updateEstDuration(Context context, String[] args) throws Exception {
		Task task = (Task) DomainObject.newInstance(context,
				DomainConstants.TYPE_TASK,"PROGRAM");
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap =(HashMap)programMap.get("paramMap");
		String taskId = (String) paramMap.get("objectId");
		String newDuration = (String) paramMap.get("New Value");
		// A missing "New Value" throws a NullPointerException here, before anything is read or
		// written.
		newDuration = newDuration.toLowerCase();

		String language = context.getSession().getLanguage();
		final String i18nProgramDaysString = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.DurationUnits.Days",language);
		final String i18nProgramHoursString = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.DurationUnits.Hours",language);
		final String i18nProgramDaysStringChk = i18nProgramDaysString.toLowerCase();
		final String i18nProgramHoursStringChk = i18nProgramHoursString.toLowerCase();

		// Days is checked before hours and only one localized unit word is replaced. Both sides
		// are lowercased first, so "5 Days" matches and becomes "5 d".
		if(newDuration.indexOf(i18nProgramDaysStringChk) != -1){
			newDuration = newDuration.replace(i18nProgramDaysStringChk, "d");
		}else if(newDuration.indexOf(i18nProgramHoursStringChk)!= -1){
			newDuration = newDuration.replace(i18nProgramHoursStringChk, "h");
		}

		// Any value holding a "d" or "h" is treated as number, space, unit. A bare number passes
		// through unformatted.
		if(newDuration.contains("d") || newDuration.contains("h")) {
			int length = newDuration.length();
			char indicator = newDuration.charAt(length-1);
			newDuration = newDuration.trim();
			// Cuts the last two characters: the unit letter and the single space before it. Length
			// and unit come from the string before trimming, so the unit has to be the final
			// character. For example "2.456 d" becomes "2.46 d" and "0.5 h" becomes ".5 h", since
			// the ".##" pattern has no minimum integer digit.
			newDuration = newDuration.substring(0, length -2);
			newDuration = new StringBuffer(new DecimalFormat(".##").format(Task.parseToDouble(newDuration))).append(" ").append(indicator).toString();
		}

		StringList objSelects = new StringList(9);
		objSelects.addElement(DomainConstants.SELECT_NAME);
		objSelects.addElement(DomainConstants.SELECT_TYPE);
		objSelects.addElement(DomainConstants.SELECT_CURRENT);
		objSelects.addElement(SELECT_HAS_SUBTASK);
		objSelects.addElement(ProgramCentralConstants.SELECT_PROJECT_ID);
		objSelects.addElement(ProgramCentralConstants.SELECT_TASK_PROJECT_BUDGET_ID);
		objSelects.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
		objSelects.addElement(ATTRIBUTE_TASK_ACTUAL_START_DATE);
		task.setId(taskId);
		Map taskInfo = task.getInfo(context, objSelects);
		String currentTaskState = (String) taskInfo.get(DomainConstants.SELECT_CURRENT);
		String taskName = (String) taskInfo.get(DomainConstants.SELECT_NAME);
		String hasSubTask = (String) taskInfo.get(SELECT_HAS_SUBTASK);
		String projectId = (String) taskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
		String budgetId = (String) taskInfo.get(ProgramCentralConstants.SELECT_TASK_PROJECT_BUDGET_ID);
		// Mode 0 is the duration check and also takes the subtask flag into account. When it
		// fails, nothing is written.
		if (!checkEditable(0, currentTaskState, hasSubTask)) {

			String key = "emxProgramCentral.WBS.DurationCannotChange";
			String callFrom = (String) paramMap.get("callFrom");
			String[] ParamMessageName = {"TaskName"};
			String[] objNameMessageValue = {taskName};
			// What-if edits skip the notice but are still not applied.
			if(!"WhatIf".equalsIgnoreCase(callFrom)){
				String messageTxt = emxProgramCentralUtilClass.getMessage(context,key,ParamMessageName, objNameMessageValue,null);
				emxContextUtilBase_mxJPO.mqlNotice(context,messageTxt);
			}
		}else{
			updateEstimatedDate(context,taskId,"durationS",newDuration,projectId,budgetId);
		 }
	}

	public void updateEstStartDate(Context context, String[] args) throws Exception {
		String newStartDate;
		Task task  = (Task) DomainObject.newInstance(context,
				DomainConstants.TYPE_TASK,"PROGRAM");
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		HashMap columnMap = (HashMap) programMap.get("columnMap");
		HashMap paramMap = (HashMap) programMap.get("paramMap");
		// Get map with key "requestMap" to get all request parameters related to current module
		HashMap requestMap = (HashMap)programMap.get("requestMap");
		String taskId = (String) paramMap.get("objectId");
		//Getting inputed value for ESTD
		newStartDate = (String) paramMap.get("New Value");
		String callFrom =(String)programMap.get("callFrom");
		String timeZone = 	(String)requestMap.get("timeZone");
		String key = "";

		Map taskInfo = null;
		String taskName = null;

		// An empty or missing new start date makes this a no-op.
		if (ProgramCentralUtil.isNotNullString(newStartDate)){
			StringList objSelects = new StringList(4);
			objSelects.addElement(DomainConstants.SELECT_NAME);
			objSelects.addElement(DomainConstants.SELECT_CURRENT);
			objSelects.addElement(DomainConstants.SELECT_POLICY);
			objSelects.addElement(SELECT_TASK_CONSTRAINT_TYPE);
			objSelects.addElement(ProgramCentralConstants.SELECT_PROJECT_ID);
			objSelects.addElement(ProgramCentralConstants.SELECT_TASK_PROJECT_BUDGET_ID);
			task.setId(taskId);
			taskInfo = task.getInfo (context, objSelects);
			String currentTaskState = (String) taskInfo.get(DomainConstants.SELECT_CURRENT);
			taskName = (String) taskInfo.get(DomainConstants.SELECT_NAME);
			String taskConstraintType = (String) taskInfo.get(SELECT_TASK_CONSTRAINT_TYPE);
			String taskPolicy = (String)taskInfo.get(DomainConstants.SELECT_POLICY);
			String projectId = (String) taskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
			String budgetId = (String) taskInfo.get(ProgramCentralConstants.SELECT_TASK_PROJECT_BUDGET_ID);
			// Mode 1 is the start date check; the notice names the task and its localized state.
			if(!checkEditable(1, currentTaskState, null)){
				String curState = EnoviaResourceBundle.getStateI18NString(context, taskPolicy, currentTaskState, context.getLocale().getLanguage());
			 	key = "emxProgramCentral.WBS.StartDateCannotChange";
				String[] objNameMessageName = {"TaskName","State"};
				String[] objNameMessageValue = {taskName,curState};

				String messageTxt = emxProgramCentralUtilClass.getMessage(context,key,objNameMessageName, objNameMessageValue,null);
				emxContextUtilBase_mxJPO.mqlNotice(context,messageTxt);
			}else{
				//Populating Timezone from request
				double clientTZOffset = (new Double(timeZone)).doubleValue();
				//Scenario ESTD is modified
				int format = eMatrixDateFormat.getEMatrixDisplayDateFormat();
				Locale localChg = (Locale)requestMap.get("locale");
				DateFormat inputFormatter = DateFormat.getDateTimeInstance(format,format,localChg);

				// Normalizes to the server input format, then back to display text in the same
				// format and locale as inputFormatter. That round trip lets parse read it; a
				// mismatch would throw ParseException.
				newStartDate = (String)eMatrixDateFormat.getFormattedInputDate(context,newStartDate,clientTZOffset,localChg);
				newStartDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, newStartDate, true, format, clientTZOffset,localChg);

				Date startDate = inputFormatter.parse(newStartDate);

				updateEstimatedDate(context,taskId,"startDate",startDate,projectId,budgetId);
			}
		}
	}
	/**
	 * Updates the estimated finish date of a task.
	 * For an active task, or a task in review outside the project review policy,
	 * the duration is recalculated from the estimated start date before the update.
	 * @param context				mx Context object
	 * @param args					mx arguments object
	 * @throws 						Exception
	 *
	 */
	public void updateEstEndDate(Context context, String[] args) throws Exception {
		Task task = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		// Get map with key valueValueMap to get new date entered and calendar ID
		HashMap columnMap = (HashMap) programMap.get("columnMap");
		HashMap paramMap = (HashMap) programMap.get("paramMap");
		// Get map with key "requestMap" to get all request parameters related to current module
		HashMap requestMap = (HashMap)programMap.get("requestMap");
		//get the project Id from the map
		String taskId = (String) paramMap.get("objectId");
		// projectID is absent when called from the structure browser. The request objectId, the
		// root of the structure, is then the project.
		String projectId =  (String)requestMap.get("projectID");
		if (UIUtil.isNullOrEmpty(projectId)) {
			//this request is from structure browser
			projectId =  (String)requestMap.get("objectId");
		}
		String exp = (String) columnMap.get("expression_businessobject");
		UIForm uiFormObj = new UIForm();
		String fieldName = uiFormObj.getAttrNameFromSelect(exp);
		String fieldSelect = "attribute[" + fieldName + "]";
		String newFinishDate = (String) paramMap.get("New Value");
		// An empty or missing new finish date makes this a no-op.
		if(ProgramCentralUtil.isNotNullString(newFinishDate)){
			String timeZone = 	(String)requestMap.get("timeZone");
			double clientTZOffset = (new Double(timeZone)).doubleValue();
			int format = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			Locale localChg = (Locale)requestMap.get("locale");
			DateFormat inputFormatter = DateFormat.getDateTimeInstance(format,format,localChg);
			boolean flgBudgetExitst = false;
			String scheduleFromAttr = "attribute[" + PropertyUtil.getSchemaProperty(context,"attribute_ScheduleFrom") + "]";
			StringList objSelects = new StringList(7);
			objSelects.addElement(DomainConstants.SELECT_NAME);
			objSelects.addElement(DomainConstants.SELECT_CURRENT);
			objSelects.addElement(DomainConstants.SELECT_TYPE);
			objSelects.addElement(DomainConstants.SELECT_POLICY);

			objSelects.addElement(ProgramCentralConstants.SELECT_CALENDAR_ID);
			objSelects.addElement(ProgramCentralConstants.SELECT_CALENDAR_DATE);
			objSelects.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);

			StringList objSelectsProject = new StringList(4);
			objSelectsProject.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);//getting Project Start from Project
			objSelectsProject.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);//getting Project Finish from Project
			objSelectsProject.addElement(scheduleFromAttr);
			objSelectsProject.addElement(ProgramCentralConstants.SELECT_PROJECT_FINANCIAL_ITEM_ID);

			String[] taskIdAry = new String[1];
			// The one-element array is reused: first the project is read, then it is overwritten
			// with the task id.
			taskIdAry[0] = projectId;
			BusinessObjectWithSelectList objWithSelectList = BusinessObject.getSelectBusinessObjectData(context, taskIdAry, objSelectsProject);
			BusinessObjectWithSelect objWSProject = (BusinessObjectWithSelect)objWithSelectList.getElement(0);
			String financialItemId = objWSProject.getSelectData(ProgramCentralConstants.SELECT_PROJECT_FINANCIAL_ITEM_ID);
			String projectFrom = objWSProject.getSelectData(scheduleFromAttr);
			String projectESDate = objWSProject.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
			String projectEFDate = objWSProject.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);

			taskIdAry[0] = taskId;
			objWithSelectList = BusinessObject.getSelectBusinessObjectData(context, taskIdAry, objSelects);
			BusinessObjectWithSelect objWS = (BusinessObjectWithSelect)objWithSelectList.getElement(0);
			String taskName = objWS.getSelectData(DomainConstants.SELECT_NAME);
			String taskType = objWS.getSelectData(DomainConstants.SELECT_TYPE);
			String taskCurrent = objWS.getSelectData(DomainConstants.SELECT_CURRENT);
			String taskPolicy = objWS.getSelectData(DomainConstants.SELECT_POLICY);

			String calId = objWS.getSelectData(ProgramCentralConstants.SELECT_CALENDAR_ID);
			String calendarDate= objWS.getSelectData(ProgramCentralConstants.SELECT_CALENDAR_DATE);
			String taskESDate = objWS.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
			Date projectDate = eMatrixDateFormat.getJavaDate(projectESDate);
			Date projectEFDateJvLoc= eMatrixDateFormat.getJavaDate(projectEFDate);
			String taskEstFinDate = (String)eMatrixDateFormat.getFormattedInputDate(context,newFinishDate,clientTZOffset,localChg);
			Date estFinDateValue = eMatrixDateFormat.getJavaDate(taskEstFinDate);

			// Active tasks, and Review tasks outside the project review policy, take this branch
			// before checkEditable is consulted. Start, finish and duration are all rewritten
			// here.
			if((taskCurrent!=null) && (taskCurrent.equals("Active") || (taskCurrent.equals("Review") && (!taskPolicy.equalsIgnoreCase(ProgramCentralConstants.POLICY_PROJECT_REVIEW))))){
				Date estStartDateValue = eMatrixDateFormat.getJavaDate(taskESDate);
				int Estduration = 0;
				//use the task calendar when one is set
				if(ProgramCentralUtil.isNotNullString(calId)){
					// With a task calendar, a finish on or before the start gives a duration of 1
					// instead of a calendar computation. Without a calendar no such guard applies.
					if(estStartDateValue.compareTo(estFinDateValue)<0){
						WorkCalendar calendar = WorkCalendar.getCalendarObject(context, calId,calendarDate);
						// The cast drops any fraction of the computed duration, so 3.7 becomes 3.
						Estduration = (int)calendar.computeDuration(context, estStartDateValue, estFinDateValue);
					}else{
						Estduration = 1;
					}
				}else {
					DateUtil dateObj = new DateUtil();
					Estduration = (int)dateObj.computeDuration(estStartDateValue, estFinDateValue);
				}

				task.setId(taskId);
				// Finish is set before start and duration. updateEstimatedDate then runs again
				// with the display-parsed finish date, so the same date goes through two
				// conversions.
				task.updateFinishDate(context, estFinDateValue);
				task.updateStartDate(context, estStartDateValue);
				task.updateDuration(context, Estduration);
				String startDate = null;

				Date date = null; //Initializing Date object with value as null value

				newFinishDate = eMatrixDateFormat.getFormattedInputDate(context,newFinishDate,clientTZOffset,localChg);
				newFinishDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, newFinishDate, true, format, clientTZOffset,localChg);

				date = inputFormatter.parse(newFinishDate);
				// The budget id passed here is the project's financial item, not the task's budget
				// as in the start and duration updates.
				updateEstimatedDate(context,taskId,"finishDate",date,projectId,financialItemId);

			}else if(!checkEditable(2, taskCurrent, null)){
				//Scenario On Canceling Edit (ESFD should remain same)

				String key = "emxProgramCentral.WBS.EndDateCannotChange";
				String curState = EnoviaResourceBundle.getStateI18NString(context, taskPolicy, taskCurrent, context.getLocale().getLanguage());
				String[] objNameMessageName = {"TaskName","State"};
				String[] objNameMessageValue = {taskName,curState};
				String messageTxt = emxProgramCentralUtilClass.getMessage(context,key,objNameMessageName, objNameMessageValue,null);
				emxContextUtilBase_mxJPO.mqlNotice(context,messageTxt);
			}else{
				newFinishDate = eMatrixDateFormat.getFormattedInputDate(context,newFinishDate,clientTZOffset,localChg);
				newFinishDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, newFinishDate, true, format, clientTZOffset,localChg);

				Date date = inputFormatter.parse(newFinishDate);
				updateEstimatedDate(context,taskId,"finishDate",date,projectId,financialItemId);
			}
		}
	}

	/**
	 * Check access for Gantt Chart Menu
	 * @param context				mx Context object
	 * @param args					mx arguments object
	 * @return						always true
	 * @throws MatrixException 		MatrixException
	 *
	 */
	public boolean hasAccessForGanttChart(Context context, String[] args) throws MatrixException
	{

		// Gantt chart access is never restricted.
		return true;
	}

	/**
	 * Check access for WBS Chart Menu
	 * Project templates need the Draft or In Approval state and owner or co-owner rights.
	 * Other objects are denied for passive tasks, for baseline tables and for program member
	 * or deleted task views, and otherwise need modify access.
	 * @param context				mx Context object
	 * @param args					mx arguments object
	 * @return						true if access is granted
	 * @throws Exception 			MatrixException
	 *
	 */
	public boolean hasAccessForWBSView(Context context, String[] args) throws Exception
	{
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		String tableRowId = (String) programMap.get("selectedTable");
		String selectedProgramID = (String) programMap.get("selectedProgram");
		String objectId = (String) programMap.get("objectId");
		String parentOID     = (String)programMap.get("parentOID");
		String isRMB = (String)programMap.get("isRMB");
		String strRMBId = (String)programMap.get("RMBID");
		StringList busSelects = new StringList();
		busSelects.add(SELECT_TYPE);
		busSelects.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
		busSelects.add(ProgramCentralConstants.SELECT_PROJECT_ID);
		busSelects.add("current.access[modify]");
		busSelects.add(SELECT_CURRENT);
		busSelects.add(ProgramCentralConstants.SELECT_PROJECT_STATE);
		DomainObject taskObject = DomainObject.newInstance(context, objectId);
		Map infoMap = taskObject.getInfo(context,busSelects);
		String strType = (String)infoMap.get(SELECT_TYPE);
		String strProjectType = (String)infoMap.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
		String strProjectId = (String)infoMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
		String strCurrent = (String)infoMap.get(SELECT_CURRENT);
		String strProjectState = (String)infoMap.get(ProgramCentralConstants.SELECT_PROJECT_STATE);
		boolean retVal = false;
		// Template access applies both to a template itself and to a task whose project is a
		// template. A task is checked against its project's id.
		if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(strType) || DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(strProjectType)){
			ProjectTemplate projectTemplateObj = (ProjectTemplate) DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_TEMPLATE,"Program");
			String strTempObjId = objectId;
			if (DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(strProjectType)) {
				strTempObjId = strProjectId;
			}
			// Either the object's own state or its project's state being Draft or In Approval is
			// enough. Owner or co-owner rights are still required.
			if(("Draft".equalsIgnoreCase(strCurrent) || "In Approval".equalsIgnoreCase(strCurrent)) || ("Draft".equalsIgnoreCase(strProjectState) || "In Approval".equalsIgnoreCase(strProjectState))) {
				retVal = projectTemplateObj.isOwnerOrCoOwner(context,strTempObjId);
			}
		} else {
			// A right-clicked row is denied if it has passive tasks. A passive subtask is denied
			// when the project on its from side is the object being viewed.
			if(ProgramCentralUtil.isNotNullString(strRMBId)) {
				StringList Select = new StringList();
				Select.add(ProgramCentralConstants.SELECT_HAS_PASSIVE_TASK);
				Select.add("to[Passive Subtask].from." + ProgramCentralConstants.SELECT_PROJECT_ID);
				Select.add("to[Passive Subtask]");
				DomainObject dmobj = DomainObject.newInstance(context, strRMBId);
				Map RMBMap = dmobj.getInfo(context,Select);
				boolean hasPassiveTask = "True".equalsIgnoreCase((String)RMBMap.get(ProgramCentralConstants.SELECT_HAS_PASSIVE_TASK));
				boolean isPassiveTask = "True".equalsIgnoreCase((String)RMBMap.get("to[Passive Subtask]"));
				String projectId = (String)RMBMap.get("to[Passive Subtask].from." + ProgramCentralConstants.SELECT_PROJECT_ID);
				if(hasPassiveTask) {
					return false;
				} else if(isPassiveTask && objectId.equalsIgnoreCase(projectId)) {
					return false;
				}
			}
			String access = "";
			// Right-clicking the root project space leaves retVal false.
			if (parentOID != null && strRMBId != null && parentOID.equals(strRMBId) && "True".equalsIgnoreCase(isRMB) && ProgramCentralConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase(strType)) {
				//right click on the project space itself: no access
			} else {
				access = (String)infoMap.get("current.access[modify]");

				// indexOf > 0 means a match at position 0 does not count.
				if(tableRowId != null && tableRowId.indexOf("BaseLine") > 0) {
					retVal= false;
				} else if(selectedProgramID != null && selectedProgramID.indexOf("MemberTasks")> 0 || selectedProgramID != null && selectedProgramID.indexOf("Deleted")> 0 ) {
					retVal= false;
				} else if(Boolean.valueOf(access)){
					retVal= true;
				}
			}
		}
		return retVal;
	}

	/**
	 * Check access for WBS Chart Menu "Questions" command, same rules as the WBS view.
	 * @param context				mx Context object
	 * @param args					mx arguments object
	 * @return						true if access is granted
	 * @throws Exception 			MatrixException
	 *
	 */
	public boolean hasAccessForWBSQuestionsCommand(Context context, String[] args) throws Exception
	{
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		String taskId = (String) programMap.get("objectId");
		DomainObject domTask = DomainObject.newInstance(context, taskId);
		// The original args are passed through unchanged, so the rules are exactly those of the
		// WBS view.
		return hasAccessForWBSView(context, args);
	}

	/**
	 * Check access for WBS Chart Menu
	 * Shows "Create Baseline" command for a Project Space in a baseline table when the
	 * "Initial Start Date" is not set, except in program member or deleted task views.
	 * @param context				mx Context object
	 * @param args					mx arguments object
	 * @return						true if access is granted
	 * @throws Exception 			MatrixException
	 *
	 */
	public boolean hasAccessForCreateBaseline(Context context, String[] args) throws Exception
	{
		ProjectSpace projectSpaceObject = (ProjectSpace) DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_SPACE,"PROGRAM");
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		boolean isDateNull = false;
		boolean retVal = false;
		String tableRowId = (String) programMap.get("selectedTable");
		String selectedProgramID = (String) programMap.get("selectedProgram");
		String objectId = (String) programMap.get("objectId");
		StringList objSel = new StringList(2);
		objSel.addElement(SELECT_TYPE);
		objSel.addElement(ProjectSpace.SELECT_BASELINE_INITIAL_START_DATE);
		projectSpaceObject.setId(objectId);
		Map strMap = projectSpaceObject.getInfo(context, objSel);

		String initialStartDate = (String)strMap.get(ProjectSpace.SELECT_BASELINE_INITIAL_START_DATE);
		String type = (String)strMap.get(SELECT_TYPE);

		// Both null and empty count as no baseline yet.
		if(null == initialStartDate || "".equals(initialStartDate)) {
			isDateNull = true;
		}

		// isOfParentType also accepts subtypes of Project Space.
		if (mxType.isOfParentType(context, type, DomainConstants.TYPE_PROJECT_SPACE)) {
			if(tableRowId != null && tableRowId.indexOf("BaseLine") > 0) {
				// && binds tighter than ||. Either no program is selected, or neither
				// "MemberTasks" nor "Deleted" appears past position 0.
				if(isDateNull && (!ProgramCentralUtil.isNotNullString(selectedProgramID)
						|| selectedProgramID.indexOf("MemberTasks")<= 0 && selectedProgramID.indexOf("Deleted")<= 0)) {
					retVal= true;
				}
			}
		}
		return retVal;
	}

	/**
	 * Check access for WBS Chart Menu
	 * Shows "Revise Baseline" command for a Project Space in a baseline table when the
	 * "Initial Start Date" is set and the user has modify access, except in program member
	 * or deleted task views.
	 * @param context				mx Context object
	 * @param args					mx arguments object
	 * @return						true if access is granted
	 * @throws Exception 			MatrixException
	 *
	 */
	public boolean hasAccessForReviseBaseline(Context context, String[] args) throws Exception
	{


		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		boolean isDateSet = false;
		boolean retVal = false;
		String tableRowId = (String) programMap.get("selectedTable");
		String selectedProgramID = (String) programMap.get("selectedProgram");

		String objectId = (String) programMap.get("objectId");

		StringList objSel = new StringList(2);
		objSel.addElement(SELECT_TYPE);
		objSel.addElement(ProjectSpace.SELECT_BASELINE_INITIAL_START_DATE);
		objSel.addElement("current.access[modify]");

		ProjectSpace projectSpaceObject = (ProjectSpace) DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_SPACE,"PROGRAM");
		projectSpaceObject.setId(objectId);
		Map strMap = projectSpaceObject.getInfo(context, objSel);

		String initialStartDate = (String)strMap.get(ProjectSpace.SELECT_BASELINE_INITIAL_START_DATE);
		String type = (String)strMap.get(SELECT_TYPE);
		String access = (String)strMap.get("current.access[modify]");

		// Revise is the counterpart of create: it needs the initial start date to be set.
		if(ProgramCentralUtil.isNotNullString(initialStartDate)){
			isDateSet = true;
		}
		if (mxType.isOfParentType(context, type, DomainConstants.TYPE_PROJECT_SPACE)) {
			if(tableRowId != null && tableRowId.indexOf("BaseLine") > 0) {
				if(isDateSet && (!ProgramCentralUtil.isNotNullString(selectedProgramID)
						|| selectedProgramID.indexOf("MemberTasks")<= 0 && selectedProgramID.indexOf("Deleted")<= 0)) {
					retVal= true;
				}
			}
		}
		// Modify access is applied last. Without it the command is hidden even when every other
		// rule passes.
		return (retVal && Boolean.valueOf(access));
	}
}

import com.matrixone.apps.common.CommonDocument;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.mxType;
import com.matrixone.apps.framework.ui.CreateProcessCallable;
import com.matrixone.apps.framework.ui.IncludeOIDProgramCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.DurationKeyword;
import com.matrixone.apps.program.DurationKeywordsUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends com.matrixone.apps.program.Task {

	/**
	 * Path from a task through its project access key and access list to the type of the owning
	 * project; hasAccessForTemplateTaskRMB compares it with the Project Template type.
	 */
	private static final String SELECT_TASK_PROJECT_TYPE              = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type";

	/**
	 * Keyed by task id; each value maps attribute names to pending values and is filled only
	 * through updateTaskMap.
	 */
	protected Map _taskMap = new HashMap();

	/**
	 * Gives range for Task Policy
	 *
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getTaskPolicyRange(Context context, String[] args) throws Exception {
		// Builds the policy choices for a task form, with parallel lists of schema names and
		// translated names.
		Map map = new HashMap();
		String language = context.getSession().getLanguage();

		try {
			Map programMap = (Map) JPO.unpackArgs(args);
			Map requestMap = (Map) programMap.get("requestMap");
			String sType = (String) requestMap.get("type");
			StringList sTypeList = FrameworkUtil.split(sType, ",");
			String sPolicyName = (String) requestMap.get("PolicyName");
			String sParentPolicy = (String) requestMap.get("policy");
			if (ProgramCentralUtil.isNotNullString(sParentPolicy)) {
				// The request carries a symbolic policy name, so it is resolved to the schema name
				// before being matched against the policy list.
				sParentPolicy = PropertyUtil.getSchemaProperty(context, sParentPolicy);
			}

			String type;
			// A type value such as "_selectedType:X,..." means a type picked in the form; only the
			// text after the colon of the first entry is used.
			if (((String) sTypeList.get(0)).contains("_selectedType:")) {
				String strType = (String) sTypeList.get(0);
				StringList strList = FrameworkUtil.split(strType, ":");
				type = (String) strList.get(1);
			} else if (ProgramCentralUtil.isNotNullString(sType)) {
				type = sType;
			} else {
				// With no type given, the Project Review policy implies a Gate and anything else a
				// Task.
				if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(sPolicyName)) {
					type = ProgramCentralConstants.TYPE_GATE;
				} else {
					type = ProgramCentralConstants.TYPE_TASK;
				}
			}

			Map i18nTypeMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context, new String[] { type });

			StringList typeList = (StringList) i18nTypeMap.get(type);

			// Gate or milestone is detected by whether those types appear in the list cached for
			// the chosen type.
			boolean isGate = typeList.contains(ProgramCentralConstants.TYPE_GATE);
			boolean isMilestone = typeList.contains(ProgramCentralConstants.TYPE_MILESTONE);

			java.util.List lstPolicy = ProgramCentralUtil.getPolicies(context, type, false);

			StringList choiceList = new StringList();
			StringList choiceListTrans = new StringList();

			for(int i = 0, size = lstPolicy.size(); i<size; i++) {
				String policy = (String)lstPolicy.get(i);
				// Gates and milestones never get the Project Task policy as a choice.
				if (ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(policy) && (isGate||isMilestone)) {
					continue;
				}
				String i18policy = EnoviaResourceBundle.getAdminI18NString(context, "Policy", policy, language);
				choiceList.addElement(policy);
				choiceListTrans.addElement(i18policy);
			}

			// When the parent's policy is still offered, it is moved to index 0 in both lists, so
			// it shows first and both lists stay aligned index by index.
			if (ProgramCentralUtil.isNotNullString(sParentPolicy)  && choiceList.contains(sParentPolicy)) {
				String i18nParentPolicy = EnoviaResourceBundle.getAdminI18NString(context, "Policy", sParentPolicy, language);

				choiceList.remove(sParentPolicy);
				choiceListTrans.remove(i18nParentPolicy);

				choiceList.add(0, sParentPolicy);
				choiceListTrans.add(0, i18nParentPolicy);
			}

			map.put("field_choices", choiceList);
			map.put("field_display_choices", choiceListTrans);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		return map;
	}

	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getTaskPolicy(Context context, String[] args) throws Exception {
		Map returnMap = new HashMap();

		try {
			Map programMap = (Map) JPO.unpackArgs(args);

			Map requestMap = (Map) programMap.get("requestMap");
			String languageStr = (String) requestMap.get("languageStr");

			String sType = (String) requestMap.get("type");

			StringList sTypeList = FrameworkUtil.split(sType, ",");

			String type;
			if (((String) sTypeList.get(0)).contains("_selectedType:")) {
				String strType = (String) sTypeList.get(0);
				StringList strList = FrameworkUtil.split(strType, ":");
				type = (String) strList.get(1);
			} else {
				type = ProgramCentralConstants.TYPE_TASK;
			}

			MapList policyList = mxType.getPolicies(context, type, true);
			// The shared cache may be empty or may lack this type; either case falls back to
			// querying the derivative types directly.
			Map cacheMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache();
			if(cacheMap == null || cacheMap.isEmpty()){
				cacheMap = ProgramCentralUtil.getDerivativeType(context, new String[] { type });
			}
			StringList i18nTypeList = (StringList)cacheMap.get(type);
			if(i18nTypeList == null || i18nTypeList.isEmpty()){
				cacheMap = ProgramCentralUtil.getDerivativeType(context, new String[] { type });
			}
			i18nTypeList = (StringList)cacheMap.get(type);
			boolean isGate = i18nTypeList.contains(ProgramCentralConstants.TYPE_GATE);
			boolean isMilestone = i18nTypeList.contains(ProgramCentralConstants.TYPE_MILESTONE);

			StringList typeRangeList = new StringList();
			StringList typeRangeDisplayList = new StringList();

			Iterator iterator = policyList.iterator();
			while (iterator.hasNext()) {
				Map policyMap = (Map) iterator.next();
				String policyName = (String) policyMap.get("name");
				if (ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(policyName) && (isGate||isMilestone)) {
					continue;
				}
				String policyNLS = EnoviaResourceBundle.getAdminI18NString(context, "Policy", policyName, context.getSession().getLanguage());
				typeRangeList.addElement(policyName);
				typeRangeDisplayList.addElement(policyNLS);
			}

			returnMap.put("RangeValues", typeRangeList);
			returnMap.put("RangeDisplayValue", typeRangeDisplayList);
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		return returnMap;
	}

	/**
	 * Creates a task, inserted above or below the selected one depending on the chosen option.
	 *
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	@com.matrixone.apps.framework.ui.CreateProcessCallable
	public Map createNewTask(Context context, String[] args) throws Exception {
		// Creates one or more tasks from the create form and returns the new id under "id".
		long startTime = System.currentTimeMillis();

		Task task = new Task();
		Map map = new HashMap();

		try {

			Map requestMap = (Map) JPO.unpackArgs(args);

			String objectId			   = (String) requestMap.get("objectId");
			String strParentId         = (String) requestMap.get("parentId");
			String sAddTask            = (String) requestMap.get("addTask");
			String insertAboveBelow    = (String) requestMap.get("InsertAboveBelow");
			String autoName            = (String) requestMap.get("autoNameCheck");
			String name                = (String) requestMap.get("Name");
			String Type                = (String) requestMap.get("TypeActual");
			String Policy              = (String) requestMap.get("Policy");
			String Owner               = (String) requestMap.get("OwnerOID");
			String strDescription      = (String) requestMap.get("Description");
			String strAssignee         = (String) requestMap.get("AssigneeOID");
			String TaskRequirement     = (String) requestMap.get("TaskRequirement");
			String strRole             = (String) requestMap.get("ProjectRole");
			String strCalendarID       = (String) requestMap.get("CalendarOID");
			if(ProgramCentralUtil.isNullString(strCalendarID)) {
				strCalendarID       = (String) requestMap.get("Calendar");
			}
			String strConstraintDate   = (String) requestMap.get("TaskConstraintDate");
			String strConstraintType   = (String) requestMap.get("Task Constraint Type");


			String strDurationKeywordValues = (String) requestMap.get("DurationKeywords");
			String strDuration         = (String) requestMap.get("Duration");
			String strDeliverableID    = (String) requestMap.get("DeliverableOID");
			String strHowManyTasks     = (String) requestMap.get("NumberOf");
			String needsReviewStr      = (String) requestMap.get("NeedsReview");
			String strTaskEstStartDate = (String) requestMap.get("EstimatedStartDate");
			String strTaskEstEndDate   = (String) requestMap.get("EstimatedEndDate");
			String strDurationType     = "d";
			Locale locale              = (Locale) requestMap.get("localeObj");
			String noDeliverablesInherintance = (String) requestMap.get("DeliverablesInheritance");

			Map dateMap = new HashMap();
			dateMap.put("localeObj",locale);

			// More than one task cannot share one typed name, so auto naming is forced; a missing
			// or non-numeric NumberOf throws here.
			if (Integer.valueOf(strHowManyTasks).intValue()> 1 )
			{
				autoName = "true";
			}

			if (ProgramCentralUtil.isNullString(Policy))
			{
				Policy = task.getDefaultPolicy(context);
			}

			// Without an explicit parent, the selected object is the parent.
			if(ProgramCentralUtil.isNullString(strParentId))
				strParentId = objectId;

			Map attrsMap = new HashMap();
			Map attrsMapAttribute = new HashMap();
			Map relAttrsMap = new HashMap();

			Map formatCheckCacheMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context, new String[] { ProgramCentralConstants.TYPE_GATE, ProgramCentralConstants.TYPE_MILESTONE});
			StringList typeGatelList = (StringList) formatCheckCacheMap.get(ProgramCentralConstants.TYPE_GATE);
			StringList typeMilestonelList = (StringList) formatCheckCacheMap.get(ProgramCentralConstants.TYPE_MILESTONE);
			String sFormatDurationValue;


			// Gates and milestones always get a zero duration in days, whatever was typed.
			if(typeGatelList.contains(Type)||typeMilestonelList.contains(Type))
			{
				sFormatDurationValue = "0";
				strDurationType = "d";
			}
			else
			{
				String sFormatDuration;

				// Localized unit words are replaced with "d" or "h", and the number is taken from
				// before the unit. "5 Days" becomes "5 d", giving 5 with unit d. "8 Hours" becomes
				// "8 h", giving 8 with unit h. A bare "5" stays "5" in days.
				sFormatDuration = strDuration.toLowerCase();


				String sLanguage = context.getSession().getLanguage();
				String sDayUnits = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.DurationUnits.Days", sLanguage);
				String sHourUnits = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.DurationUnits.Hours", sLanguage);

				sDayUnits = sDayUnits.toLowerCase();
				sHourUnits = sHourUnits.toLowerCase();

				// Day units are checked first, so the hour replacement runs only when no day unit
				// is present.
				if(sFormatDuration.indexOf(sDayUnits) != -1)
				{
					sFormatDuration = sFormatDuration.replace(sDayUnits, "d");
				}
				else if(sFormatDuration.indexOf(sHourUnits) != -1)
				{
					sFormatDuration = sFormatDuration.replace(sHourUnits, "h");
				}

				if (sFormatDuration.lastIndexOf("h")== -1)
					sFormatDurationValue = sFormatDuration.split(" d")[0];
				else
				{
					sFormatDurationValue = sFormatDuration.split(" h")[0];
					strDurationType = "h";
				}
			}

			attrsMap.put("name", name);
			attrsMap.put("type", Type);
			attrsMap.put("policy", Policy);
			attrsMap.put("description", strDescription);
			attrsMap.put("ParentId", strParentId);
			attrsMap.put("selectedObjectId", objectId);
			attrsMap.put("HowMany", strHowManyTasks);
			attrsMap.put("AutoName", autoName);

			// An InsertAboveBelow choice takes precedence over addTask.
			if(ProgramCentralUtil.isNullString(insertAboveBelow)){
				attrsMap.put("AddTask", sAddTask);
			}else {
				attrsMap.put("AddTask", insertAboveBelow);
			}
			attrsMapAttribute.put("Project Role", strRole);
			attrsMapAttribute.put("TaskConstraintDate", strConstraintDate);
			attrsMapAttribute.put("TaskConstraintType", strConstraintType);

			attrsMapAttribute.put("DurationKeywords", strDurationKeywordValues);
			attrsMapAttribute.put("Duration", sFormatDurationValue);
			attrsMapAttribute.put("DurationUnit", strDurationType);

			attrsMapAttribute.put("TaskRequirement", TaskRequirement);
			attrsMapAttribute.put("NeedsReview",needsReviewStr);
			attrsMapAttribute.put("DeliverablesInheritance",noDeliverablesInherintance);
			Map projectScheduleMap = ProgramCentralUtil.getProjectSchedule(context, new String[]{objectId});
			String projectSchedule = (String) projectScheduleMap.get(objectId);
			// A project with no schedule setting is treated as automatically scheduled.
			if(projectSchedule == null || projectSchedule.isEmpty()){
				projectSchedule = "Auto";
			}
			// && binds tighter than ||. Dates are recomputed when the project is Manual, or when
			// any estimated date is given and the constraint is As Soon As Possible or As Late As
			// Possible. The constraint type is read only in the second case.
			if ("Manual".equalsIgnoreCase(projectSchedule)
					|| (UIUtil.isNotNullAndNotEmpty(strTaskEstStartDate) || UIUtil.isNotNullAndNotEmpty(strTaskEstEndDate))
					&& (strConstraintType.equals("As Soon As Possible") || strConstraintType.equals("As Late As Possible")))
			{
				Map paramMap = new HashMap();
				paramMap.put("EstimatedStartDate", strTaskEstStartDate);
				paramMap.put("EstimatedFinishDate", strTaskEstEndDate);
				paramMap.put("CalendarId", strCalendarID);
				paramMap.put("ParentId", strParentId);
				paramMap.put("Assignee", strAssignee);
				paramMap.put("Duration", sFormatDurationValue);
				paramMap.put("DurationUnit", strDurationType);
				paramMap.put("selectedObjectId", objectId);
				paramMap.put("projectSchedule", projectSchedule);

				// The recomputed dates, duration and constraint overwrite the values put into
				// attrsMapAttribute above.
				paramMap = task.getUpdatedAttributesForSelectedDates(context, paramMap, dateMap);

				String estimatedStartDate = (String)paramMap.get("EstimatedStartDate");
				String estimatedEndDate = (String)paramMap.get("EstimatedEndDate");
				String duration = (String)paramMap.get("Duration");
				String durationUnit = (String)paramMap.get("DurationUnit");
				String taskConstraintType = (String)paramMap.get("TaskConstraintType");
				String taskConstraintDate = (String)paramMap.get("TaskConstraintDate");
				attrsMapAttribute.put("EstimatedStartDate", estimatedStartDate);
				attrsMapAttribute.put("EstimatedEndDate",estimatedEndDate);
				attrsMapAttribute.put("TaskConstraintType",taskConstraintType);
				attrsMapAttribute.put("TaskConstraintDate",taskConstraintDate);
				attrsMapAttribute.put("Duration", duration);
				attrsMapAttribute.put("DurationUnit",durationUnit);

			}
			relAttrsMap.put("Owner", Owner);
			relAttrsMap.put("Assignee", strAssignee);
			relAttrsMap.put("Calendar", strCalendarID);
			relAttrsMap.put("deliverableId", strDeliverableID);

			task.createTask(context, attrsMap,attrsMapAttribute,relAttrsMap,dateMap);


			map.put("id", task.getObjectId());

			// The new tasks' details are cached under "newTasksMapList" for the page refresh that
			// follows creation.
			CacheUtil.setCacheObject(context, "newTasksMapList",task.getNewObjectDetailsForRefresh());

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		long endTime = System.currentTimeMillis();
		long diff = endTime - startTime;
		DebugUtil.debug("Total time for create Task...................." + diff);

		return map;
	}

	/**
	 * Add only project Members
	 *
	 * @param context
	 * @param args
	 * @return
	 * @throws matrix.util.MatrixException
	 */
	@com.matrixone.apps.framework.ui.IncludeOIDProgramCallable
	public StringList includeMembersToAddAsAssignee(Context context, String[] args) throws MatrixException {
		// Limits assignee search results to the members of the project that owns the task; any
		// failure is rethrown as MatrixException.
		StringList memberOIDs = new StringList();
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			String taskOID = (String) programMap.get("objectId");

			com.matrixone.apps.common.Task task = (com.matrixone.apps.common.Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "Program");
			task.setId(taskOID);
			Map taskProjectMap = task.getProject(context, new StringList(SELECT_ID));
			String strProjectId = (String) taskProjectMap.get(SELECT_ID);
			DomainObject project = DomainObject.newInstance(context,strProjectId);
			return project.getInfoList(context,ProgramCentralConstants.SELECT_MEMBER_ID);
			
		} catch (Exception ex) {
			throw new MatrixException(ex);
		}
	}

	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getDurationKeywordRange(Context context, String[] args) throws Exception {
		Map map = new HashMap();
		try {
			Map programMap = (HashMap) JPO.unpackArgs(args);
			Map requestMap = (HashMap) programMap.get("requestMap");
			String parentId = (String)requestMap.get("objectId");

			StringList durKeywordValues = new StringList();
			StringList durKeyTypes = new StringList();

			// The leading blank entry makes "no keyword" the first choice in both lists.
			durKeywordValues.add(0, "");
			durKeyTypes.add(0, "");

			DurationKeyword dk[] = DurationKeywordsUtil.getDurationKeywordsValueForWBS(context,parentId);
			for (int i = 0; i < dk.length; i++) {
				// The stored value packs name, duration and unit separated by "|", while only the
				// name is displayed.
				durKeywordValues.add(dk[i].getName()+"|"+dk[i].getDuration()+"|"+dk[i].getUnit());
				durKeyTypes.add(dk[i].getName());
			}

			map.put("field_choices", durKeywordValues);
			map.put("field_display_choices", durKeyTypes);

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}

		return map;
	}

	/**
	 * True only for a type that is neither gate nor milestone, whose parent passes
	 * isVisibleForTemplate, and whose parent WBS has at least one duration keyword.
	 */
	public boolean hasDurationKeyword(Context context, String[] args) throws Exception {
		boolean showAccess = false;

		try {
			Task task = new Task();
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			String parentId = (String) programMap.get("objectId");
			String type = (String) programMap.get("type");
			
			if(ProgramCentralUtil.isNotNullString(type))
			{
				StringList sTypeList = FrameworkUtil.split(type, ",");
				// The same "_selectedType:" form value as in getTaskPolicyRange is reduced to the
				// type after the colon.
				if (((String) sTypeList.get(0)).contains("_selectedType:")) {
					String strType = (String) sTypeList.get(0);
					StringList strList = FrameworkUtil.split(strType, ":");
					type = (String) strList.get(1);
				}
			}
			else
				type = null;

			Map formatCheckCacheMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context, new String[] { ProgramCentralConstants.TYPE_GATE, ProgramCentralConstants.TYPE_MILESTONE});
			StringList typeGatelList = (StringList) formatCheckCacheMap.get(ProgramCentralConstants.TYPE_GATE);
			StringList typeMilestonelList = (StringList) formatCheckCacheMap.get(ProgramCentralConstants.TYPE_MILESTONE);

			// A null type matches neither list, so it counts as neither gate nor milestone.
			boolean isGateOrMileStone = (typeGatelList.contains(type)||typeMilestonelList.contains(type));

			if (!isGateOrMileStone && task.isVisibleForTemplate(context,parentId)) {

				StringList durKeywordValues = new StringList();
				StringList durKeyTypes = new StringList();
				durKeywordValues.add(0, "");
				durKeyTypes.add(0, "");
				DurationKeyword dk[] = DurationKeywordsUtil.getDurationKeywordsValueForWBS(context,parentId);
				if(dk != null && dk.length > 0)
					showAccess = true;
			}

		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return showAccess;
	}

	public boolean isVisibleForTemplate(Context context, String[] args) throws Exception {
		boolean objectVisible = false;

		Map programMap = (Map) JPO.unpackArgs(args);
		String parentId = (String) programMap.get("objectId");

		Task task = new Task();

		if (task.isVisibleForTemplate(context,parentId)) {
			objectVisible = true;
		}
		return objectVisible;
	}

	public boolean hasAssigneeToolbarAccess(Context context,String[] args) throws Exception
	{
		return hasAccessForDeliverable(context,args);
	}

	private void updateTaskMap(Context context, String taskId, String attrName, Object attrVal){
		// The per-task map is created on first use; a later value for the same attribute replaces
		// the earlier one.
		Map updateMap = (Map) _taskMap.get(taskId);
		if(updateMap == null)
		{
			updateMap = new HashMap();
			_taskMap.put(taskId, updateMap);
		}
		updateMap.put(attrName, attrVal);
	}

	public String updateForGanttChart(Context context, String[] args)throws Exception{
		String response = "";

		return response;
	}

	/**
	 * Sets the actual start date or the actual finish date of a task,
	 * depending on the requested update operation, and refreshes.
	 *
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public void updateActualDataForMSP(Context context, String[] args) throws Exception {
		Map map     = (Map) JPO.unpackArgs(args);

		String updateOperation = (String)map.get("updateOperation");
		// Any other operation value updates no date, but the refresh below still runs.
		if ("ActualStartDate".equalsIgnoreCase(updateOperation)) {
			updateTaskActualStartDate(context, args);
		} else if ("ActualFinishDate".equalsIgnoreCase(updateOperation)) {
			updateTaskActualFinishDate(context, args);
		}

		// The refresh gets the same unpacked arguments as the update.
		postProcessRefresh(context, args);
	}

	/**
	 * Decides whether template task commands appear on the right-click menu; access is granted
	 * unless one of the checks below denies it.
	 */
	public boolean hasAccessForTemplateTaskRMB(Context context, String[] args) throws Exception
	{
		boolean isAccessible = true;

		HashMap programMap  = (HashMap) JPO.unpackArgs(args);
		String strParentOID = (String) programMap.get("parentOID");
		String strRMBID     = (String) programMap.get("RMBID");

		// Callers may pass the clicked row id as either RMBID or RMB_ID.
		if(ProgramCentralUtil.isNullString(strRMBID))
		{
			strRMBID = (String) programMap.get("RMB_ID");
		}

		if(null != strRMBID)
		{
			String strTaskProjectType = "";
			String strTaskType = "";
			String _deleted = "";
			StringList stringLst = new StringList();
			stringLst.add(SELECT_TASK_PROJECT_TYPE);
			stringLst.add(DomainConstants.SELECT_TYPE);
			stringLst.add("to[" + ProgramCentralConstants.RELATIONSHIP_DELETED_SUBTASK + "]");

			Map actionTypeInfo = (Map)DomainObject.newInstance(context,strRMBID).getInfo(context, stringLst);
			strTaskProjectType = (String) actionTypeInfo.get(SELECT_TASK_PROJECT_TYPE);
			strTaskType = (String) actionTypeInfo.get(DomainConstants.SELECT_TYPE);
			_deleted = (String) actionTypeInfo.get("to["+ProgramCentralConstants.RELATIONSHIP_DELETED_SUBTASK+"]");

			// Tasks, phases and milestones that belong to a project template are denied.
			if (DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(strTaskProjectType) && (DomainConstants.TYPE_TASK.equalsIgnoreCase(strTaskType)||
					"Phase".equalsIgnoreCase(strTaskType)||"Milestone".equalsIgnoreCase(strTaskType))){
				return false;
			}

			// The existence select for the deleted-subtask relationship reads "True" when the row
			// hangs off a deleted subtask.
			if(_deleted.equalsIgnoreCase("True")){
				return false;
			}
		}

		if (ProgramCentralUtil.isNotNullString(strParentOID)) {
			DomainObject domParent = DomainObject.newInstance(context, strParentOID);
			StringList stringLst = new StringList();
			stringLst.add(ProgramCentralConstants.SELECT_IS_CONTROLLED_FOLDER);
			stringLst.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
			stringLst.add(ProgramCentralConstants.SELECT_CURRENT);

			Map objectInfo = domParent.getInfo(context, stringLst);

			String isControlledFolder = (String)objectInfo.get(ProgramCentralConstants.SELECT_IS_CONTROLLED_FOLDER);
			String isProjectTemplate = (String)objectInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
			String currentState = (String)objectInfo.get(ProgramCentralConstants.SELECT_CURRENT);

			// A controlled folder parent in the Superceded state denies access.
			if("True".equalsIgnoreCase(isControlledFolder) && "Superceded".equalsIgnoreCase(domParent.getCurrentState(context).getName())) {
				return false;
			}
			// A template parent that is Released or Obsolete is read-only.
			if ("True".equalsIgnoreCase(isProjectTemplate)) {
				if("Released".equalsIgnoreCase(currentState)||
					"Obsolete".equalsIgnoreCase(currentState))
					return false;
			} else {
				StringList vaultStringLst = new StringList() ;
				vaultStringLst.add(DomainConstants.SELECT_ID);
				vaultStringLst.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
				vaultStringLst.add(ProgramCentralConstants.SELECT_CURRENT);


				// For any other parent, the folder chain is expanded upward through all levels (0)
				// over the vault and active-version relationships.
				MapList relatedObjects = domParent.getRelatedObjects(context,
					DomainConstants.RELATIONSHIP_PROJECT_VAULTS +","+
					DomainConstants.RELATIONSHIP_SUB_VAULTS +","+
					DomainConstants.RELATIONSHIP_VAULTED_OBJECTS_REV2+","+
					CommonDocument.RELATIONSHIP_ACTIVE_VERSION, "*",
					vaultStringLst, null, true, false, (short)0,
					"", "", 0);

				if (relatedObjects.size() > 0) {
					// The last object of the expansion is taken as the container at the top of the
					// chain.
					Map oMap = (Map) relatedObjects.get(relatedObjects.size() - 1);
					Boolean isTemplate = Boolean.valueOf((String)oMap.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE));
					if (isTemplate) {
						String projectId = (String)oMap.get(DomainObject.SELECT_ID);
						String currentVault = (String)oMap.get(ProgramCentralConstants.SELECT_CURRENT);
						ProjectTemplate template = (ProjectTemplate)DomainObject.newInstance(context, (String) DomainConstants.TYPE_PROJECT_TEMPLATE, "Program");
						// In a template container, only an owner or co-owner may proceed, and only
						// while the template is not Released or Obsolete.
						boolean isAuthorized = template.isOwnerOrCoOwner(context, projectId);
						if(!isAuthorized)
							return false;
				
						if("Released".equalsIgnoreCase(currentVault)||
							"Obsolete".equalsIgnoreCase(currentVault))
							return false;
					}
				}
			}
		}
		return isAccessible;
	}

}

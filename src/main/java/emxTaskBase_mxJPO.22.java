import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import matrix.db.AttributeType;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The <code>emxTaskBase</code> class represents the Task JPO.
 */

public class emxTaskBase_mxJPO extends Task {

    /** Create state of the Project Task policy. */
    public static final String STATE_PROJECT_TASK_CREATE = PropertyUtil.getSchemaProperty("policy",
            POLICY_PROJECT_TASK, "state_Create");
    /** Assign state of the Project Task policy. */
    public static final String STATE_PROJECT_TASK_ASSIGN = PropertyUtil.getSchemaProperty("policy",
            POLICY_PROJECT_TASK, "state_Assign");
    String blockValue = "";
    
    /**
     * Trigger check on a new actual start date of a task. The change is blocked when the task has
     * subtasks in Create or Assign state, or, when the UpdateStartDate setting is "true",
     * when the new date lies after the actual finish date.
     *
     * @param context the eMatrix Context object
     * @param args object id, displayed actual start date and new actual start date
     * @return 0
     * @throws Exception if the operation fails or the date is not allowed
     */
    public int triggerCheckActualStartDate(Context context,String[] args) throws Exception {
        
		// A null, empty or "null" new start date skips every check, and the method returns 0.
		String strNewActualStartDate          =	args[2];
        if (null != strNewActualStartDate && !"".equalsIgnoreCase(strNewActualStartDate)
                && !"null".equalsIgnoreCase(strNewActualStartDate)) {
        String strObjectId           	  	= args[0];		
		String strDisplayActualStartDate   	  = args[1];
        String strAlerts            = emxProgramCentralUtilClass.getMessage(context,
                "emxProgramCentral.TaskContraint.UpdateStartDate", null, null, null);
		boolean isMessageEnabled = "true".equalsIgnoreCase(strAlerts);
        String attributeActualStartDateCompSchema = PropertyUtil.getSchemaProperty(context,"attribute_TaskActualStartDate");
        String attTaskActualStart = new StringBuilder("attribute[").append(attributeActualStartDateCompSchema).append("]").toString();
        String attributeActualFinishDateCompSchema = PropertyUtil.getSchemaProperty(context,"attribute_TaskActualFinishDate");
        String attTaskActualFinish = new StringBuilder("attribute[").append(attributeActualFinishDateCompSchema).append("]").toString();
        // The raw offset is negated and turned from milliseconds into hours. For example, a
        // session zone of UTC+05:30 gives 19,800,000 ms, then -19,800,000, then -5.5. Daylight
        // saving time is not part of a raw offset.
        double nTimeZone		  = TimeZone.getTimeZone(context.getSession().getTimezone()).getRawOffset() * -1;
        Double sTimezone	  = new Double(nTimeZone/(1000 * 60 * 60));
        int iFormatType		  = eMatrixDateFormat.getEMatrixDisplayDateFormat(); // this will return the format that is required for calculations.
        Locale local 		  = emxProgramCentralUtil_mxJPO.getLocale(context);
        DateFormat formatter  = DateFormat.getDateTimeInstance(iFormatType,iFormatType,local);
        //Formatting date to database required format
        Calendar cal 		  = Calendar.getInstance();
        cal.setTime(eMatrixDateFormat.getJavaDate(strNewActualStartDate,local));
        String strNewDate 	  = formatter.format(cal.getTime());
        Calendar cal1 = Calendar.getInstance();
        cal1.set(Calendar.HOUR_OF_DAY, 0);
        cal1.set(Calendar.MINUTE,      0);
        cal1.set(Calendar.SECOND,      0);
        cal1.set(Calendar.MILLISECOND, 0);
        cal1.getTime();

        if (ProjectSpace.isEPMInstalled(context)) {
            blockValue = "";
        }
        if (strNewDate == null)
            strNewDate = "";
		if (strDisplayActualStartDate == null)
        	strDisplayActualStartDate = "";
        
        // The checks run only when the new date, once formatted, differs from the date shown in
        // the form.
        if (!strNewDate.equals(strDisplayActualStartDate)) {
        Task task = (Task) DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(strObjectId);		
        String strCuurentState = PropertyUtil.getSchemaProperty(context,"policy"
					     , PropertyUtil.getSchemaProperty(context,"policy_ProjectTask")
					     , "state_Active");
        
            // converting the date in display format to input format.
        	Date JavaDate = formatter.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,
        	        eMatrixDateFormat.getFormattedInputDate(context,strNewDate,sTimezone,local), true,
        	        iFormatType, sTimezone, local));

            // Compare dates only, without the time of day
            Calendar cal2 = Calendar.getInstance();
            // The time of day is cleared here and on the finish date at 163. Only the calendar
            // days are compared, so a start on the same day as the finish is still allowed.
            cal2.setTime(JavaDate);
            cal2.set(Calendar.HOUR_OF_DAY, 0);
            cal2.set(Calendar.MINUTE,      0);
            cal2.set(Calendar.SECOND,      0);
            cal2.set(Calendar.MILLISECOND, 0);
            JavaDate = cal2.getTime();

            String strActFinishDate = "";
            
            Map taskInfo = null;
            StringList busSelects = new StringList(4);
            // This builds the select SELECT_HAS_SUBTASK + ".to.current", which reads the current
            // state of the tasks on the subtask relationship. Its value is compared as a single
            // string at 137.
            StringBuilder selectStrBuild = new StringBuilder(SELECT_HAS_SUBTASK);           
            selectStrBuild.append(".to.");
            selectStrBuild.append(DomainConstants.SELECT_CURRENT);
            String relCurrentSelect = selectStrBuild.toString();
            busSelects.add(DomainConstants.SELECT_NAME);
            busSelects.add(DomainConstants.SELECT_TYPE);
            busSelects.add(attTaskActualFinish);
            busSelects.add(SELECT_HAS_SUBTASK);
            busSelects.add(relCurrentSelect);
            taskInfo = task.getInfo(context, busSelects);
            String strTaskName   = (String)taskInfo.get(DomainConstants.SELECT_NAME);
            String strTaskType = (String)taskInfo.get(DomainConstants.SELECT_TYPE);
            strActFinishDate = (String)taskInfo.get(attTaskActualFinish);
            String hasSubTask  = (String)taskInfo.get(SELECT_HAS_SUBTASK);
            String currentState  = (String)taskInfo.get(relCurrentSelect);
            
            // A task whose subtask state reads Create or Assign may not get a new actual start
            // date. The check does not depend on the UpdateStartDate setting.
            if("true".equalsIgnoreCase(hasSubTask) && (STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(currentState)
                    || STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(currentState))) {
                
                String alertErrorMsg1 = "emxProgramCentral.Alert.InvalidTaskActualStartDate";
                
                String errorStr  =  emxProgramCentralUtilClass.getMessage(context, alertErrorMsg1,
                		new String[] { "taskName", "taskType" }, new String[] { strTaskName, strTaskType },
                		null);
                
                // The notice shows the message to the user. The exception then makes the trigger
                // fail, which blocks the change.
                emxContextUtilBase_mxJPO.mqlNotice(context, errorStr);
                throw new MatrixException(errorStr);
            }
            
            Date actualFinishDate   = null;

            // If the Actual Finish date is set and the Actual Start date is greater than
            // the Actual Finish date, should throw alert.
            if (isMessageEnabled) {

                 if (strActFinishDate != null && ! "".equals(strActFinishDate) && ! "null".equals(strActFinishDate)) {
                     // A stored finish date that Date.parse cannot read throws
                     // IllegalArgumentException, and that also blocks the change.
                     long JavaLong = Date.parse(strActFinishDate);
                     actualFinishDate = new Date( JavaLong);
                 }

                 if (actualFinishDate != null) {
                    
                   cal1.setTime(actualFinishDate);
	               cal1.set(Calendar.HOUR_OF_DAY, 0);
	               cal1.set(Calendar.MINUTE,      0);
	               cal1.set(Calendar.SECOND,      0);
	               cal1.set(Calendar.MILLISECOND, 0);
                   actualFinishDate = cal1.getTime();

                   // Only a start day strictly after the finish day is rejected; an equal day
                   // passes.
                   if(JavaDate.compareTo(actualFinishDate) > 0) {
                    String alertErrorMsg1 = "emxProgramCentral.Alert.InvalidActualTaskStartDate";

                    String errorStr  =  emxProgramCentralUtilClass.getMessage(context, alertErrorMsg1,
                    		new String[] { "taskName", "taskType" }, new String[] { strTaskName, strTaskType },
                    		null);
                    
                    emxContextUtilBase_mxJPO.mqlNotice(context, errorStr);
                    throw new MatrixException(errorStr);
              }

                 }
             }
			
        }
        }
        // When the change is allowed the result is always 0. A blocked change is signalled only by
        // the exceptions above.
        return 0;
    }

    /**
     * This method is used to change the state of Subtask
     * 
     * @param context
     * @param args
     * @throws FrameworkException
     *             if operation fails or the update operation on the Task fails
     */
    public void demoteSubtaskToCreate(Context context, String[] args) throws FrameworkException{
        try {
            // args[0] is the id of the parent task; surrounding spaces are trimmed.
            DomainObject domTask = DomainObject.newInstance(context, args[0].trim());

            String strRelationshipSubTask = DomainConstants.RELATIONSHIP_SUBTASK;
            String strTypeTask = DomainConstants.TYPE_TASK;
            StringList sLObjectSelect = new StringList();
            sLObjectSelect.add(SELECT_ID);
            sLObjectSelect.add(SELECT_CURRENT);
            sLObjectSelect.add(SELECT_HAS_SUBTASK);
            StringList sLRelationshipSelect=new StringList();
            boolean bGetTo = false;
            boolean bGetFrom= true;
            int nRecursionLevel = 0;
            // Subtasks already in Create are left out, so they are not set to that state again.
            String strObjectWhere = "(current!=" + STATE_PROJECT_TASK_CREATE + ")";
            String strRelationshipWhere = "";
            short sRecurLevel =  (short)nRecursionLevel;
            
             MapList mlSubTask = domTask.getRelatedObjects(context,
                                                           strRelationshipSubTask,            // relationship
                                                           strTypeTask,                          // object type
                                                           sLObjectSelect,                         // object selects
                                                           sLRelationshipSelect,               // relationship selects
                                                           bGetTo,                                 // to direction
                                                           bGetFrom,                               // from direction
                                                           sRecurLevel,                            // recursion level
                                                           strObjectWhere,                         // object where clause
                                                           strRelationshipWhere,                   // relationship where clause
                                                           0);

            
            StringList sLTaskDemoteList = null;
            if(null != mlSubTask && !mlSubTask.isEmpty()){
                sLTaskDemoteList = new StringList();
                Iterator itrSubTaskList =  mlSubTask.iterator();
                Map objMap;
                while(itrSubTaskList.hasNext()){
                    objMap = (Map)itrSubTaskList.next();
                    String strObjectId = (String)objMap.get(SELECT_ID);
                    // Only subtasks without subtasks of their own are demoted here. The value must
                    // be present, because it is dereferenced directly.
                    if(((String)objMap.get(SELECT_HAS_SUBTASK)).equalsIgnoreCase("False"))
                    sLTaskDemoteList.add(strObjectId);
                }
            }
            
            if(null != sLTaskDemoteList && !sLTaskDemoteList.isEmpty()){
                DomainObject domSubTask;
                for(int i=0;i < sLTaskDemoteList.size(); i++){
                    domSubTask = DomainObject.newInstance(context, (String)sLTaskDemoteList.get(i));
                    domSubTask.setState(context, STATE_PROJECT_TASK_CREATE);
                }
            }

            // The parent task is set to Create only after the selected subtasks.
            domTask.setState(context, STATE_PROJECT_TASK_CREATE);
            
            }catch (Exception e) {
               // Any failure is rethrown as FrameworkException. Subtasks demoted before the
               // failure are not restored here.
               e.printStackTrace();
               throw new FrameworkException(e);
            }
    }
    
    /**
     * This field is static, so every caller sees the invokeFrom value set by the most recent call.
     */
    protected static String invokeFromODTFile = "";
    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;
    
    /**
	 * Tells for each row whether its task requirement may be edited. Returns "false" for objects
	 * that are not of kind Task Management and for mandatory tasks whose source id is found among
	 * the tasks of the template the project was initiated from, else "true".
	 *
	 * @param context
	 * @param args
	 *            holding the packed program map with the objectList and invokeFrom
	 * @return StringList - "true" or "false" for each row
	 * @throws Exception if the operation fails
	 */
    public StringList checkTaskEnforcement(Context context, String[] args)throws Exception {
    	StringList templateResult = new StringList();
		Map paramMap = (HashMap) JPO.unpackArgs(args);

		MapList relBusObjPageList = (MapList) paramMap.get("objectList");

		StringList templateList = new StringList();
		String attrTaskRequirement = "";
		String sourceID = "";
		String pSpaceId = "";
		String isTemplate ="";
		String SELECT_TEMPLATE_ID = "to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
                + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type.kindof["
                + DomainObject.TYPE_PROJECT_SPACE + "]";

		String SELECT_PSPACE_ID = "to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
                + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.from[Initiated Template Project].to.id";
		StringList selList = new StringList();
		boolean isTemplateEnforcementFalse= true;
		String templateCondition = "true";
		String autoUpdateEnforcement = "false";
		String mandatoryEnforcement = "Mandatory";
		boolean iSActivateAttributePresentInPlan;
		for (int i = 0; i < relBusObjPageList.size(); i++) {
			iSActivateAttributePresentInPlan = true;		
			Map creationRangeMap = (Map) relBusObjPageList.get(i);
			
			String objectId = (String) creationRangeMap.get("id");
			DomainObject domObj = DomainObject.newInstance(context, objectId);
			String kindOfTaskManagement = (String) domObj.getInfo(context, ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			if("false".equalsIgnoreCase(kindOfTaskManagement)){
			    // Rows that are not of kind Task Management still add an entry. This keeps the
			    // result aligned with objectList, one entry per row.
			    templateResult.add(autoUpdateEnforcement); 
				continue;
			}
			selList = new StringList(getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
			selList.add(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
			// The template selects are read only until the template task list has been loaded.
			// After that, pSpaceId and isTemplate keep the values from the row that loaded it, so
			// later rows are judged against the same template.
			if(isTemplateEnforcementFalse){
				selList.add(SELECT_PSPACE_ID);
				selList.add(SELECT_TEMPLATE_ID);
			}
			BusinessObjectWithSelectList taskEnforcementObjList = null;
			invokeFromODTFile=(String)paramMap.get("invokeFrom");
			// When invokeFrom is "TestCase", the overload with the extra false argument is used.
			// Otherwise the three-argument form is used.
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
			 taskEnforcementObjList =	ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId},
					selList,false);
			} else {
				taskEnforcementObjList =	ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId},
						selList);
			}
			BusinessObjectWithSelect objSelect;
			// Only one id is requested, so the values kept are those of the single, last entry.
			for (int templateIndex = 0; templateIndex < taskEnforcementObjList.size(); templateIndex++) {
				objSelect = (BusinessObjectWithSelect) taskEnforcementObjList.get(templateIndex);
				sourceID =objSelect.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
				attrTaskRequirement = objSelect.getSelectData(DomainObject
						.getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
				if(isTemplateEnforcementFalse){
					pSpaceId = objSelect.getSelectData(SELECT_PSPACE_ID);
					isTemplate = objSelect.getSelectData(SELECT_TEMPLATE_ID);
				}
			}
			// The kindof select returns the text "true" or "false"; the comparison ignores case.
			if(templateCondition.equalsIgnoreCase(isTemplate) && UIUtil.isNotNullAndNotEmpty(pSpaceId) 
					) {
                StringList objectSelect = new StringList(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
                // The template tasks are read once and reused for the other rows
                if(templateList.size()==0) {
                    ProjectTemplate pSpace = new ProjectTemplate(pSpaceId);
                    MapList templateTaskList = ProjectSpace.getTemplateTasks(context,pSpace, 0,
                            objectSelect, null, false, false, true,null);
                    // This collects the source id of every template task. Rows are matched against
                    // these ids at 344.
                    templateTaskList.parallelStream().forEach(p -> templateList.add((String)((Map)p).get(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID)));  
                    isTemplateEnforcementFalse=false;
                }
                
                if(mandatoryEnforcement.equalsIgnoreCase(attrTaskRequirement)) {
                    if (templateList.contains(sourceID)) {
                        iSActivateAttributePresentInPlan = false;	
                    }
                }
                                            
            }								
			// The result is true unless the row is mandatory and its source id was found among the
			// template tasks.
			templateResult.add(String.valueOf(iSActivateAttributePresentInPlan));		
		}	
		return templateResult;	
    }
    
    /**
   	 * Returns the range of the Task Requirement attribute for a task. For a mandatory task
   	 * found among the tasks of the template its project was initiated from, only its current
   	 * value is offered, else all choices of the attribute.
   	 *
   	 * @param context
   	 * @param args
   	 *            holding following input arguments:
   	 * 		   HashMap containing the following objects
   	 * 			1. paramMap
   	 * 			2. requestMap
   	 * @return Map - Map containing field choices and field display choices
   	 * @throws Exception if the operation fails
   	 */
    @ProgramCallable
    public Map getTaskRequirementRange(Context context, String[] args)
            throws Exception
    {
        try {

        	String strAttrTaskRequirement = EMPTY_STRING;
        	String sourceID = EMPTY_STRING;
        	String pSpaceId = EMPTY_STRING;
        	String isTemplate ="";
        	String SELECT_TEMPLATE_ID = "to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
                    + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type.kindof["
                    + DomainObject.TYPE_PROJECT_SPACE + "]";

			String SELECT_PSPACE_ID = "to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
                    + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.from[Initiated Template Project].to.id";
        	// When false, all choices of the attribute are offered. It is set to true only for a
        	// mandatory task found among the template tasks.
        	boolean iSActivateAttributePresentInPlan=false;        	
            Task task = (Task) DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"PROGRAM");
            //Unpacks the argument list
			HashMap programMap	 = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap	 = (HashMap) programMap.get("paramMap");
            HashMap requestMap	 = (HashMap) programMap.get("requestMap");
            String objectId = (String)paramMap.get("objectId");
            task.setId(objectId);

          String strLanguage = context.getSession().getLanguage();
            
            AttributeType attributeRequirement 	= new AttributeType(DomainConstants.ATTRIBUTE_TASK_REQUIREMENT);
            attributeRequirement.open(context);
            StringList choices = attributeRequirement.getChoices(context);
            attributeRequirement.close(context);
            StringList choicesI18N = null;
            StringList rangeVal=new StringList();
            StringList rangeDisplay=new StringList();
            Map rangeMap = new HashMap();
            StringList selList = null;
            String mandatoryEnforcement = "Mandatory";
            
			selList = new StringList(SELECT_TEMPLATE_ID);
			selList.add(SELECT_PSPACE_ID);
			selList.add(getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
			selList.add(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
				
			BusinessObjectWithSelectList taskEnforcementObjList = null;
			invokeFromODTFile=(String)programMap.get("invokeFrom");
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
			 taskEnforcementObjList =	ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId},
					selList,false);
			} else {
				taskEnforcementObjList =	ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId},
						selList);
			}
			
    		
			for (int templateIndex = 0; templateIndex < taskEnforcementObjList.size(); templateIndex++) {
				BusinessObjectWithSelect objSelect;
				objSelect = (BusinessObjectWithSelect) taskEnforcementObjList.get(templateIndex);
				sourceID =objSelect.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
				strAttrTaskRequirement = objSelect.getSelectData(getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
				pSpaceId = objSelect.getSelectData(SELECT_PSPACE_ID);
				isTemplate = objSelect.getSelectData(SELECT_TEMPLATE_ID);
			}

			// "True" is compared ignoring case, matching the text returned by the kindof select.
			if ("True".equalsIgnoreCase(isTemplate) && UIUtil.isNotNullAndNotEmpty(pSpaceId)) {
                StringList templateList = new StringList();
                StringList objectSelect = new StringList(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
                    ProjectTemplate pSpace = new ProjectTemplate(pSpaceId);
                    MapList templateTaskList = ProjectSpace.getTemplateTasks(context,pSpace, 0,
                            objectSelect, null, false, false, true,null);
                    
                    templateTaskList.parallelStream().forEach(p -> templateList.add((String)((Map)p).get(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID)));  
                
                    if(mandatoryEnforcement.equalsIgnoreCase(strAttrTaskRequirement)) {
                        if (templateList.contains(sourceID)) {
                            iSActivateAttributePresentInPlan = true;	
                        }
                    }                           
            }
			// For a locked task the range holds only its current value. If that value is null,
			// "null" or empty, the range stays empty.
			if(iSActivateAttributePresentInPlan) {
					if(null != strAttrTaskRequirement && !"null".equalsIgnoreCase(strAttrTaskRequirement) && !"".equals(strAttrTaskRequirement)) {
					rangeVal.add(strAttrTaskRequirement);
				    rangeDisplay.add(i18nNow.getRangeI18NString(DomainConstants.ATTRIBUTE_TASK_REQUIREMENT, strAttrTaskRequirement, strLanguage));
				}
			}else{
				for (int i = 0; i < choices.size(); i++){
					String strCurrentValue = (String)choices.get(i);
					// Null choices are skipped, so the value list holds no nulls.
					if (strCurrentValue != null){
						rangeVal.add(strCurrentValue);
					}
				}
			}
			// The display list is built from rangeVal, so both lists match index by index.
			choicesI18N = i18nNow.getAttrRangeI18NStringList(
						DomainConstants.ATTRIBUTE_TASK_REQUIREMENT, rangeVal, strLanguage);
				rangeMap.put("field_choices", rangeVal);
				rangeMap.put("field_display_choices", choicesI18N);
			return rangeMap;
        } catch (MatrixException matEx) {
            matEx.printStackTrace();
            throw matEx;
        }
    }

    public void triggerRollupTaskDates(Context context, String[] args)throws Exception {
        String objectId = args[0];
        if(objectId != null && !"null".equalsIgnoreCase(objectId)
        && !"".equalsIgnoreCase(objectId)){
            DomainObject domObj;
            domObj = DomainObject.newInstance(context, objectId);
            // Dates are rolled up only for objects of kind Project Management. An id that is null,
            // "null" or empty does nothing.
            if(domObj.isKindOf(context, TYPE_PROJECT_MANAGEMENT)){

                Task task = (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"PROGRAM");

                task.setId(objectId);
            	task.rollupAndSave(context);
            }
        }
    }
    
    /**
     * Returns the states of the Project Task policy, without the Archive state,
     * as range values with their display names.
     * 
     * @param context
     *            the eMatrix Context object
     * @param args
     *            holds the packed HashMap whose paramMap contains the objectId
     * @returns Map with field choices and field display choices
     * @throws Exception
     *             if the operation fails
     */
    @ProgramCallable
    public Map getTaskManagementStateRange(Context context, String[] args) throws Exception {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        String strObjectId = (String) paramMap.get("objectId");
        String strLanguage = context.getSession().getLanguage();
        if (ProgramCentralUtil.isNullString(strObjectId)) {
            throw new IllegalArgumentException("Object id is null");
        }
        // The states always come from the Project Task policy. The object id is only checked for
        // presence.
        String policy = ProgramCentralConstants.POLICY_PROJECT_TASK;
        StringList state = new StringList();
        Map rangeInfoMap = new HashMap<>();
        StringList displaystates = new StringList();
        state = ProjectSpace.getStates(context,policy);
        // Archive is removed by value; if the policy has no such state, the list is unchanged.
        state.remove(DomainConstants.STATE_PROJECT_SPACE_ARCHIVE);
        if (state != null) {
            int rangeSize = state.size();
            for (int i = 0; i < rangeSize; ++i) {
                String rangeValue = (String) state.get(i);
                String stateDisplayName = i18nNow.getStateI18NString(policy,rangeValue, strLanguage);
                // Without a translated name, the internal state name is shown, so both lists keep
                // the same length.
                if (ProgramCentralUtil.isNullString(stateDisplayName))
                    stateDisplayName = rangeValue;
                displaystates.add(stateDisplayName);
            }
        }
        rangeInfoMap.put("field_choices", state);
        rangeInfoMap.put("field_display_choices", displaystates);
        return rangeInfoMap;
    }
    
	@ProgramCallable
	public static Map getTaskManagementStates(Context context,String[] args)throws Exception{
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		// The object id is read from rowValues, not from paramMap.
		HashMap paramMap = (HashMap) programMap.get("rowValues");
		String strObjectId 		= (String)paramMap.get("objectId");
		String strLanguage		= context.getSession().getLanguage();
			
		if (ProgramCentralUtil.isNullString(strObjectId)) {
            throw new IllegalArgumentException("Object id is null");
        }
		StringList objectSelects = new StringList();
		objectSelects.add(DomainConstants.SELECT_POLICY);
		DomainObject domContext = DomainObject.newInstance(context, strObjectId);
		// The states come from the object's own policy. A missing policy throws
		// IllegalArgumentException.
		String strPolicy = (String)domContext.getInfo(context, objectSelects).get(DomainConstants.SELECT_POLICY);
		if (ProgramCentralUtil.isNullString(strPolicy)) {
            throw new IllegalArgumentException("Policy Value is null");
        }
		
		 StringList state = new StringList();
		 state = ProjectSpace.getStates(context,strPolicy);		
		
		 StringList displaystates = new StringList();
		 int rangeSize = 0;
        	
        if (null != state) {
            rangeSize = state.size();
            for (int i = 0; i < rangeSize; ++i) {
                String rangeValue = (String) state.get(i);
                String DisplayRange = "";
                // A blank state name gets an empty display value but keeps its place in the list.
                if (ProgramCentralUtil.isNotNullString(rangeValue)) {
                	DisplayRange = i18nNow.getStateI18NString(strPolicy, rangeValue, strLanguage);
                	if(ProgramCentralUtil.isNullString(DisplayRange)) {
                		DisplayRange = rangeValue;
                	}
                }
                displaystates.add(DisplayRange);
            }
        }		
				
		Map rangeInfoMap = new HashMap();
		// This method returns the keys RangeValues and RangeDisplayValue, not field_choices and
		// field_display_choices.
		rangeInfoMap.put("RangeValues", (Object)state);
		rangeInfoMap.put("RangeDisplayValue", (Object)displaystates);
		return rangeInfoMap;
	}	
	
}

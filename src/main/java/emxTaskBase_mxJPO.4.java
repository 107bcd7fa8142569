import com.matrixone.apps.common.TaskDateRollup;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.DateUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import matrix.db.Context;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Trigger programs for task objects. Each method rebinds this instance with setId, so later calls
 * act on whichever id was set last.
 */
public class emxTaskBase_mxJPO extends Task
{
    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;

    public static final String STATE_PROJECT_TASK_ACTIVE =PropertyUtil.getSchemaProperty("policy",POLICY_PROJECT_TASK,"state_Active");
    public static final String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy",POLICY_PROJECT_TASK,"state_Complete");
    /**
     * Ids gathered across trigger calls on the same instance. They are stored in the cache under
     * the user name plus "_PromotedTaskIdList".
     */
    protected Set<String> promotedTasklist= new HashSet<>();


    /**
     * Sets the actual start or finish date depending on the event and state of the task.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following arguments:
     *    0 - String task objectId.
     *    1 - String previous task state.
     *    2 - String current task state.
     * @throws Exception if the operation fails
     */
    public void triggerModifyAttributes(Context context, String[] args) throws Exception
    {
        DebugUtil.debug("Entering triggerModifyAttributes");
        String objectId = args[0];
        String prevState = args[1];
        String currentState = args[2];
        String tempEvent = "Promote";

        // Only the "Promote" and "Demote" events change attributes. Any other event skips straight
        // to the rollup check at the end.
        String strEvent = MqlUtil.mqlCommand(context, "get $1 $2", true , new String[]{"env", "EVENT"});

        SimpleDateFormat sdf = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(),Locale.US);
        Date currentDate = null;
        String currentStartDate = null;
        String currentFinishDate = null;
        String newStartDate = null;
        String newFinishDate = null;
        String taskActualDuration= null;

        setId(objectId);
        StringList selectStmts = new StringList();
        selectStmts.addElement(SELECT_POLICY);
        selectStmts.addElement(SELECT_TYPE);
        selectStmts.addElement(SELECT_NAME);
        String busSelect ="print bus $1 select $2 $3 $4 $5 $6 $7 dump $8";

        // One print with a "|" dump returns the values in select order. The indices read below
        // (policy, type, name, actual start, gate, milestone) depend on this order.
        String busInfo = MqlUtil.mqlCommand(context,busSelect, new String[]{objectId,	SELECT_POLICY ,SELECT_TYPE ,SELECT_NAME ,"attribute[" +  ATTRIBUTE_TASK_ACTUAL_START_DATE + "]" ,ProgramCentralConstants.SELECT_IS_GATE ,ProgramCentralConstants.SELECT_IS_MILESTONE ,"|" });
        StringList result = new StringList();
        result = FrameworkUtil.split(busInfo, "|");
        String policyName = (String) result.get(0);
        String objectType = (String) result.get(1);
        String objectName = (String) result.get(2);
        String actualStartDateValue =(String) result.get(3);
        String isGate =(String) result.get(4);
        String isMileStone =(String) result.get(5);

        double millis;
        int userTimeZoneAMPM = 0; // 0 = AM, 1 = PM

        // timezone offset of the session in hours
        millis = -1 * TimeZone.getTimeZone(context.getSession().getTimezone()).getRawOffset();
        double defaultTimeZone = new Double(millis / (1000 * 60 * 60));

        int dateFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();

        DateFormat DateTimeFormat = DateFormat.getDateTimeInstance(
                                            dateFormat, dateFormat, Locale.US);

        String dateLocale = "";
        String strTimezoneOffset = PropertyUtil.getRPEValue(context, "CLIENT_TIMEZONE", true);
        // A CLIENT_TIMEZONE RPE value replaces the session-derived offset. It must parse as a
        // double number of hours, or parseDouble throws.
        if (ProgramCentralUtil.isNotNullString(strTimezoneOffset)) {
            defaultTimeZone = Double.parseDouble(strTimezoneOffset);
        }

        // Actual starts are always written at 08:00. The hour parsed from this string is 8.
        String tempUTCTime = "08:00:00 AM";

        if(strEvent.equals(tempEvent))
        {
            // The start date is set on reaching Active, or on reaching Review for a gate or
            // milestone.
            if((currentState.equals(STATE_PROJECT_TASK_ACTIVE)) || (currentState.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW) &&(("true".equalsIgnoreCase(isGate))|| ("true".equalsIgnoreCase(isMileStone)))))
            {
                Map mapAttribute = new HashMap(3);
                String UTCTime = "";
                currentDate = new Date();

                // An existing actual start keeps its date and only has its time reset. Without
                // one, the current time is used.
                if (null != actualStartDateValue && !"".equals(actualStartDateValue) && !"null".equalsIgnoreCase(actualStartDateValue)) {
                    Date tempDate = sdf.parse(actualStartDateValue);
                    currentStartDate = DateTimeFormat.format(tempDate);
                }
                else
                {
                    DateTimeFormat.format(currentDate);
                    currentStartDate = eMatrixDateFormat.getFormattedDisplayDateTime(sdf.format((Calendar.getInstance(Locale.US)).getTime()),
                                        defaultTimeZone, Locale.US);
                }

                currentDate = DateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(
                        eMatrixDateFormat.getFormattedInputDateTime(context, currentStartDate,
                        getTime(context, DateTimeFormat.parse(currentStartDate), true), defaultTimeZone, Locale.US), defaultTimeZone, Locale.US));

                int hour = Integer.parseInt(tempUTCTime.substring(0, tempUTCTime.indexOf(':')));
                Calendar cal = Calendar.getInstance();
                cal.setTime(currentDate);
                int minute = 0;
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.SECOND, 0);
                newStartDate = sdf.format(cal.getTime());

                // A gate or milestone counts as fully complete as soon as it starts.
                if (("true".equalsIgnoreCase(isGate))|| ("true".equalsIgnoreCase(isMileStone))) {
                    mapAttribute.put(ATTRIBUTE_PERCENT_COMPLETE, "100");
                }
                mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_START_DATE, newStartDate);
                setAttributeValues(context, mapAttribute);
            }
            else if (currentState.equals(STATE_PROJECT_TASK_COMPLETE))
            {
                StringList taskSelectStmts = new StringList();
                taskSelectStmts.addElement(SELECT_TASK_ACTUAL_START_DATE);
                taskSelectStmts.addElement(SELECT_TASK_ACTUAL_FINISH_DATE);
                taskSelectStmts.addElement(SELECT_TASK_ESTIMATED_DURATION);
                Map mapInfo = getInfo(context, taskSelectStmts);
                Map mapAttribute = new HashMap(3);
                String UTCTime = "";
                currentFinishDate = (String)mapInfo.get(SELECT_TASK_ACTUAL_FINISH_DATE);

                // With no actual finish date stored, the current time is used. Otherwise the
                // stored finish date is kept.
                if (ProgramCentralUtil.isNullString(currentFinishDate)) {
                    DateTimeFormat.format(new Date());
                    dateLocale = eMatrixDateFormat.getFormattedDisplayDateTime(sdf.format((Calendar.getInstance(Locale.US)).getTime()),
                                        defaultTimeZone, Locale.US);
                }
                else
                {
                    dateLocale = DateTimeFormat.format(sdf.parse(currentFinishDate));
                }

                currentDate = DateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(
                        eMatrixDateFormat.getFormattedInputDateTime(context, dateLocale,
                        getTime(context, DateTimeFormat.parse(dateLocale), false), defaultTimeZone, Locale.US), defaultTimeZone, Locale.US));

                // Actual finishes use 5 PM. The hour parsed here is 5, and the PM flag comes from
                // the suffix.
                tempUTCTime = "05:00:00 PM";
                int hour = Integer.parseInt(tempUTCTime.substring(0, tempUTCTime.indexOf(':')));
                if (tempUTCTime.contains("AM")) {
                    userTimeZoneAMPM =  0; // 0 = AM
                } else
                {
                    userTimeZoneAMPM  = 1; // 1 = PM
                }
                Calendar cal = Calendar.getInstance();
                cal.setTime(currentDate);
                int minute = 0;
                cal.set(Calendar.HOUR_OF_DAY, hour);
                cal.set(Calendar.AM_PM, userTimeZoneAMPM);
                cal.set(Calendar.MINUTE, minute);
                cal.set(Calendar.SECOND, 0);
                Date currentFinishDateCal = cal.getTime();

                newFinishDate = sdf.format(currentFinishDateCal);

                mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE, newFinishDate);

                currentStartDate = (String)mapInfo.get(SELECT_TASK_ACTUAL_START_DATE);
                // A task completed without an actual start gets one on the finish day at 08:00 AM.
                if (ProgramCentralUtil.isNullString(currentStartDate)) {
                    currentStartDate = eMatrixDateFormat.getFormattedInputDateTime(context , DateTimeFormat.format(currentFinishDateCal),
                                "08:00:00 AM", defaultTimeZone, Locale.US);
                    mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_START_DATE, currentStartDate);
                }

                taskActualDuration = (String)mapInfo.get(SELECT_TASK_ESTIMATED_DURATION);

                Date startDate = sdf.parse(currentStartDate);
                // taskActualDuration holds the estimated duration. When the start falls after the
                // computed finish and that duration is positive, the finish is moved to the
                // start's day, keeping the finish time, and the actual duration is forced to 1.
                if (startDate.compareTo(currentFinishDateCal) > 0 && Task.parseToDouble(taskActualDuration) > 0.0) {

                    Date tempDate = sdf.parse(eMatrixDateFormat.getFormattedInputDateTime(context , eMatrixDateFormat.getFormattedDisplayDateTime(context, currentStartDate, true,
                            dateFormat, defaultTimeZone, Locale.US),
                            tempUTCTime, defaultTimeZone, Locale.US));
                    Calendar tempCal = Calendar.getInstance();
                    tempCal.setTime(tempDate);
                    tempCal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
                    tempCal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
                    tempCal.set(Calendar.SECOND, cal.get(Calendar.SECOND));
                    newFinishDate =  sdf.format(tempCal.getTime());
                    mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE, newFinishDate);
                    mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_DURATION, "1");
                } else if (Task.parseToDouble(taskActualDuration) == 0.0) {
                    String finishTime = getTime(context, currentFinishDateCal, true);
                    boolean isStartModified = false;
                    if (startDate.compareTo(currentFinishDateCal) > 0) {
                        UTCTime = eMatrixDateFormat.getFormattedInputDateTime(context , DateTimeFormat.format(startDate),
                            finishTime, defaultTimeZone, Locale.US);
                    } else {
                        UTCTime = eMatrixDateFormat.getFormattedInputDateTime(context , DateTimeFormat.format(currentFinishDateCal),
                            finishTime, defaultTimeZone, Locale.US);
                        isStartModified = true;
                    }
                    Date tempDate = DateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(UTCTime, defaultTimeZone, Locale.US));
                    hour = Integer.parseInt(tempUTCTime.substring(0, tempUTCTime.indexOf(':')));
                    if (tempUTCTime.contains("AM")) {
                        userTimeZoneAMPM =  0; // 0 = AM
                    } else
                    {
                        userTimeZoneAMPM  = 1; // 1 = PM
                    }
                    Calendar.getInstance();
                    cal.setTime(tempDate);
                    minute = 0;
                    cal.set(Calendar.HOUR_OF_DAY, hour);
                    cal.set(Calendar.AM_PM, userTimeZoneAMPM);
                    cal.set(Calendar.MINUTE, minute);
                    cal.set(Calendar.SECOND, 0);

                    newFinishDate =  sdf.format(cal.getTime());
                    mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE, newFinishDate);
                    if (isStartModified) {
                        mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_START_DATE, newFinishDate);
                    }
                } else
                { // On promote or complete the actual duration will be update.
                    // The computed duration is truncated to an int before it is stored.
                    Integer iValue = new Integer((int)DateUtil.computeDuration(startDate, currentFinishDateCal));
                    mapAttribute.put(ATTRIBUTE_TASK_ACTUAL_DURATION, iValue.toString());
                }

                // Completion always sets 100 percent, whichever duration branch ran.
                mapAttribute.put(ATTRIBUTE_PERCENT_COMPLETE, "100");

                // All collected attributes are written in one call, so start, finish, duration and
                // percent change together.
                setAttributeValues(context, mapAttribute);

                // Dependents of a gate or milestone are notified with the same three trigger
                // arguments.
                if (("true".equalsIgnoreCase(isGate))|| ("true".equalsIgnoreCase(isMileStone))) {
                    String[] notifyArgs = new String[3];
                    notifyArgs[0] = objectId;
                    notifyArgs[1] = prevState;
                    notifyArgs[2] = currentState;
                    triggerNotifyFinishDependentTaskAction(context, notifyArgs);
                }

            }
        }
        else if(strEvent.equals("Demote"))
        {
            // Demoting a Phase out of Active fails while efforts are connected. The thrown message
            // ends with the phase name.
            if(ProgramCentralConstants.TYPE_PHASE.equalsIgnoreCase(objectType) && prevState.equals(STATE_PROJECT_TASK_ACTIVE))
            {
                Task task = new Task(getId(context));
                if(task.hasConnectedEfforts(context))
                {
                    String strAlertMessage = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.WeeklyTimeSheet.DemotePhase.PhaseWithEffortCannotBeDemoted" , context.getSession().getLanguage());
                    throw new Exception(strAlertMessage + objectName);
                }
            }
            // Leaving Complete clears the actual finish date and the actual duration.
            if(prevState.equals(STATE_PROJECT_TASK_COMPLETE))
            {
                setAttributeValue(context,ATTRIBUTE_TASK_ACTUAL_FINISH_DATE,"");
                setAttributeValue(context,ATTRIBUTE_TASK_ACTUAL_DURATION,"");
            }

            // Leaving Active, or leaving Review for a gate or milestone, clears the actual start
            // date and resets percent to 0.
            if((prevState.equals(STATE_PROJECT_TASK_ACTIVE)) || (prevState.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW) &&(("true".equalsIgnoreCase(isGate))|| ("true".equalsIgnoreCase(isMileStone)))))
            {
                Map mapAttributes = new HashMap(3);
                mapAttributes.put(ATTRIBUTE_TASK_ACTUAL_START_DATE,"");
                mapAttributes.put(ATTRIBUTE_PERCENT_COMPLETE, "0");
                setAttributeValues(context,mapAttributes);

            }
            // A gate or milestone leaving Review also reaches the block above. Here its duration
            // is set to "0.0" instead of left empty.
            if((prevState.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW) && (("true".equalsIgnoreCase(isGate))|| ("true".equalsIgnoreCase(isMileStone)))))
            {

                setAttributeValue(context,ATTRIBUTE_TASK_ACTUAL_START_DATE,"");
                setAttributeValue(context,ATTRIBUTE_TASK_ACTUAL_DURATION,"0.0");

            }

        }
        DebugUtil.debug("Exiting triggerModifyAttributes function");
        Map projectSpaceMap = ProgramCentralUtil.getProjectSchedule(context, new String[]{objectId});
        String projectSchedule = (String)projectSpaceMap.get(objectId);
        // The rollup runs only when the PERCENTAGE_COMPLETE global RPE is not "true", the new
        // state matches the project space Complete name, and the schedule is not Manual.
        if(!"true".equalsIgnoreCase(PropertyUtil.getGlobalRPEValue(context,"PERCENTAGE_COMPLETE"))
            && STATE_PROJECT_SPACE_COMPLETE.equalsIgnoreCase(currentState) && !"Manual".equalsIgnoreCase(projectSchedule)){
            StringList taskRollupSelect = new StringList();
            String projectAccessListSelectable = "to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].id";
            String projectAccessListSelectable1 = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].id";

            taskRollupSelect.add(projectAccessListSelectable);
            taskRollupSelect.add(projectAccessListSelectable1);
            Map rollupMap = getInfo(context, taskRollupSelect);

            String projectAccessListId = (String)rollupMap.get(projectAccessListSelectable);
            String projectAccessListId1 = (String)rollupMap.get(projectAccessListSelectable1);
            // It also needs a project access list or access key connection; without one, no rollup
            // is done.
            if(ProgramCentralUtil.isNotNullString(projectAccessListId) ||
                    ProgramCentralUtil.isNotNullString(projectAccessListId1)) {
                Task taskObj=new Task();
                taskObj.setId(objectId);
                taskObj.rollupAndSave(context);
            }
        }
        DebugUtil.debug("Exiting triggerModifyAttributes function");
    }

    /**
     * Clears the actual finish date and actual duration of the parent task when none of its
     * children has reached the Complete state.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following arguments:
     *    0 - String task objectId.
     *    1 - String previous task state.
     *    2 - String current task state.
     * @throws FrameworkException if the operation fails
     */
    public void triggerModifyParentActualAttributes(Context context, String[] args) throws FrameworkException
    {
        String objectId = args[0];
        String prevState = args[1];
        String currentState = args[2];

        boolean resetDates = true;
        String parentId = null;
        StringList busSelects = new StringList();
        busSelects.add(SELECT_ID);
        busSelects.add(SELECT_TYPE);
        busSelects.add(SELECT_CURRENT);
        busSelects.add(SELECT_POLICY);
        busSelects.add(SELECT_STATE);

        setId(objectId);
        MapList parentList = getParentInfo(context, 1, busSelects);

        if(parentList.size() > 0){
            Map m = (Map) parentList.get(0);
            parentId = (String)m.get(SELECT_ID);
            String parentType = (String)m.get(SELECT_TYPE);
            String parentStateName = (String)m.get(SELECT_CURRENT);
            // From here on this object is bound to the parent. With no parent, it stays bound to
            // the task itself, parentId stays null, and the task's own finish date and duration
            // are cleared below.
            setId(parentId);
            MapList relationshipList = getTasks(context, this, 1, busSelects, null);
            if(relationshipList.size() > 0){
                Iterator itr = relationshipList.iterator();
                while(itr.hasNext()){
                    Map map = (Map) itr.next();
                    String currentStateName = (String)map.get(SELECT_CURRENT);
                    String policy = (String)map.get(SELECT_POLICY);
                    StringList states = (StringList)map.get(SELECT_STATE);
                    // The comparison relies on the order of the policy's state list. A higher
                    // index means the child is further along.
                    int prevStateIndex = states.indexOf(currentStateName);
                    int finalStateIndex = states.indexOf(STATE_PROJECT_TASK_COMPLETE);
                    // A Project Review policy with no Complete state treats index 1 as its final
                    // state.
                    if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy) && finalStateIndex == -1){
                        finalStateIndex = 1;
                    }
                    // a child at or beyond its final state keeps the parent's dates
                    if(finalStateIndex != -1 &&
                            prevStateIndex >= finalStateIndex){
                        resetDates = false;
                        break;
                    }
                }
            }
        }

        if(resetDates){
            try{
                // The pop in finally restores the context even when the attribute update throws.
                ProgramCentralUtil.pushUserContext(context);
                Map map = new HashMap();
                map.put(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE, "");
                map.put(ATTRIBUTE_TASK_ACTUAL_DURATION, "");
                setAttributeValues(context, map);
                if(parentId != null)
                	promotedTasklist.add(parentId);
            }finally{
                ProgramCentralUtil.popUserContext(context);
            }
        }
        // The list is written to the cache even when no id was added in this call.
        CacheUtil.setCacheObject(context, context.getUser()+"_"+"PromotedTaskIdList", promotedTasklist);
    }

    /**
     * When all the children of the task are at the target state, or children are at individual Hold/Cancel state,
     * then the parent can be promoted to next level
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following arguments:
     *    0 - String parentId : task objectId
     *    1 - immediateParentId
     *    2 - String targetState: state of parent to which this task is being promoted
     *    3 - mandatoryOnly  mandatory children to check only if flag is true
     * @return 0 if the children allow the promotion
     * @throws Exception if the operation fails or the children block the promotion
     */
    public int triggerCheckChildrenStates(Context context, String args[]) throws Exception
    {
        String parentId = args[0];
        String immediateParentId = args[1];
        String targetState = args[2];
        String mandatoryOnly = null;
        String whereClause = null;

        // The fourth argument is optional. A case-insensitive "True" limits the check to mandatory
        // children.
        if(args.length > 3){
            mandatoryOnly = args[3];
        }
        if("True".equalsIgnoreCase(mandatoryOnly)){
            whereClause = SELECT_TASK_REQUIREMENT + " == " + "Mandatory";
        }

        // The symbolic state name is resolved to the policy's actual state name before comparing.
        targetState = PropertyUtil.getSchemaProperty(context, "policy", POLICY_PROJECT_TASK, targetState);
        setId(parentId);
        if(checkChildrenStates(context, targetState, whereClause)){
            return 0;
        }
        String strMessage = null;
        if(whereClause == null){
            strMessage = "emxProgramCentral.ProgramObject.emxProgramTriggerCheckChildrenStates.PromoteMessage";
        }else{
            strMessage = "emxProgramCentral.ProgramObject.emxProgramTriggerCheckChildrenStates.PromoteMandatoryMessage";
        }
        // This flag is set only when EPM is installed, and only on failure.
        if(ProjectSpace.isEPMInstalled(context)) {
            PropertyUtil.setGlobalRPEValue(context, "FAILED_FROM_CHILD_CHECK", "true");
        }
        String translatedState = i18nNow.getStateI18NString(POLICY_PROJECT_TASK, targetState,
                                                    context.getSession().getLanguage());
        String[] messageValues = {"StateName"};
        String[] locArgs = {translatedState};
        String language = null;
        strMessage = emxProgramCentralUtilClass.getMessage(context, strMessage, messageValues, locArgs, language);
        emxContextUtilBase_mxJPO.mqlNotice(context,strMessage);
        // A blocked promotion both posts a notice and throws, so 0 is returned only when the
        // children allow it.
        throw new MatrixException(strMessage);
    }

    //Assumes that the task id has been set on this object
    protected boolean checkChildrenStates(Context context, String targetState, String whereClause) throws Exception{
        boolean result = true;
        StringList taskSelects = new StringList(2);
        taskSelects.add(SELECT_CURRENT);
        taskSelects.add(SELECT_STATE);

        // Only direct subtasks one level down are checked. The optional where clause limits them
        // to mandatory ones.
        MapList childTaskList = getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", taskSelects, null, false, true, (short)1, whereClause, null);
        String currentStateName;
        StringList states;
        int prevStateIndex, finalStateIndex;
        for(Iterator itr = childTaskList.iterator(); itr.hasNext();){
            Map map = (Map) itr.next();
            currentStateName = (String)map.get(SELECT_CURRENT);
            states = (StringList)map.get(SELECT_STATE);
            prevStateIndex = states.indexOf(currentStateName);
            finalStateIndex = states.indexOf(targetState);
            // A child blocks promotion when it is short of the target state, or when its policy
            // lacks that state. Children in Hold or Cancel never block. An empty child list allows
            // the promotion.
            if((finalStateIndex == -1 || prevStateIndex < finalStateIndex) &&
                    		!ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD.equalsIgnoreCase(currentStateName) &&
                    		!ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL.equalsIgnoreCase(currentStateName)){
                result = false;
                break;
            }
        }
        return result;
    }


    /**
     * Sets the Percent Complete of the task
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following arguments:
     *    0 - String task objectId.
     *    1 - String previous task state.
     *    2 - String current task state.
     * @throws Exception if the operation fails
     */
    public void triggerSetPercentageCompletion(Context context, String[] args) throws Exception
    {
        String objectId = args[0];
        String prevState = args[1];
        String currentState = args[2];
        String eventName = "";
	// "State" is recorded only once per RPE lifetime, holding the first previous state seen.
	if(ProgramCentralUtil.isNullString(PropertyUtil.getRPEValue(context, "State", true))){
             PropertyUtil.setRPEValue(context, "State", prevState, true);
        }
        setId(objectId);

        eventName = MqlUtil.mqlCommand(context, "get $1 $2", true , new String[]{"env", "EVENT"});
        boolean FLAG = false;
        String busSelect ="print bus $1 select $2 $3 $4 dump $5";
        String busInfo="";
        // The project lookup runs in a pushed context. The finally block always pops it, and any
        // failure is rethrown as a MatrixException.
        ContextUtil.pushContext(context);
        try
        {
        	busInfo = MqlUtil.mqlCommand(context,busSelect, new String[]{objectId, ProgramCentralConstants.SELECT_TASK_PROJECT_ID,
                                         (ProgramCentralConstants.SELECT_PROJECT_OBJECT + ".type.kindof[Project Space]"),(ProgramCentralConstants.SELECT_PROJECT_OBJECT + ".type.kindof[Project Concept]") , "|" });
	    }
        catch (Exception e)
        {
            throw new MatrixException(e);
        }
        finally
        {
        	ContextUtil.popContext(context);
        }
 	    StringList result = FrameworkUtil.split(busInfo, "|");
	    // An empty result leaves all three values empty, which keeps FLAG false.
	    String task_projectSpaceId = !result.isEmpty() ? (String) result.get(0) : "";
	    String task_projectSpaceValue=!result.isEmpty() ?  (String) result.get(1) : "";
	    String task_projectConceptValue=!result.isEmpty() ? (String) result.get(2) : "";


        // FLAG is set only when a project id exists and the project is a kind of Project Space or
        // Project Concept.
        if(UIUtil.isNotNullAndNotEmpty(task_projectSpaceId) && UIUtil.isNotNullAndNotEmpty(task_projectSpaceValue) && UIUtil.isNotNullAndNotEmpty(task_projectConceptValue))
        {
	        if("TRUE".equalsIgnoreCase(task_projectSpaceValue) || "TRUE".equalsIgnoreCase(task_projectConceptValue))
	        {
	        	FLAG = true;
	      	   	promotedTasklist.add(task_projectSpaceId);
	        }
	    }

        getInfo(context, "policy");

        if(FLAG) // task belongs to a project space or project concept
        {
            if(eventName.equals("Promote"))
            {
                // A promote out of Active sets 100 percent.
                if(prevState.equals(STATE_PROJECT_TASK_ACTIVE))
                {
                    setAttributeValue(context,ATTRIBUTE_PERCENT_COMPLETE,"100");
                    promotedTasklist.add(objectId);
                }
            }
            else if(eventName.equals("Demote"))
            {
                // A demote back into Active sets 0 percent.
                if(currentState.equals(STATE_PROJECT_TASK_ACTIVE))
                {
                    setAttributeValue(context,ATTRIBUTE_PERCENT_COMPLETE,"0");
                    promotedTasklist.add(objectId);
                }
            }

            // Leaving Active by either event revalidates the task dates, unless the global
            // PERCENTAGE_COMPLETE RPE is "true" or the schedule is Manual.
            if(prevState.equals(STATE_PROJECT_TASK_ACTIVE))
            {
                Map projectSpaceMap = ProgramCentralUtil.getProjectSchedule(context, new String[]{objectId});
                String projectSchedule = (String)projectSpaceMap.get(objectId);
                if(!"true".equalsIgnoreCase(PropertyUtil.getGlobalRPEValue(context,"PERCENTAGE_COMPLETE")) && !"Manual".equalsIgnoreCase(projectSchedule)) {
	                //Validate the dates
	                TaskDateRollup taskDateRollup =  new TaskDateRollup();
                    taskDateRollup.validateTasks(context,new StringList(objectId));
                }
            }
            // The cache is updated only for tasks whose project passed the check above.
            CacheUtil.setCacheObject(context,context.getUser()+"_"+"PromotedTaskIdList", promotedTasklist);
        }
    }

}

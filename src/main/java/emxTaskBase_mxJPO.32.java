import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.common.TaskDateRollup;
import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * The <code>emxTask</code> class represents the Task JPO
 * functionality for the AEF type.
 */
public class emxTaskBase_mxJPO extends Task
{
    /** emxProgramCentralUtil_mxJPO used for reusable utility methods */
    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;

    /** Store the String Global Constant State Created. */
    public final static String STATE_PROJECT_TASK_CREATE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Create");

    /** Store the String Global Constant State Assign. */
    public final static String STATE_PROJECT_TASK_ASSIGN = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Assign");
    
    /** Selects the modification date of the connected Calendar object. */
    protected static final String SELECT_CALENDAR_DATE = "from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.modified";

    /** Used to cache Task Calendar Information. */
    Map<String, Map<String, Map<String, String>>> _calendarCache = new HashMap<>();
    
    /**
     * Each field written appends two placeholders, "$n $n+1", to update and then the attribute
     * name and its value to args. The two lists must stay in step. Example: with 4 args already
     * present, the next pair is "$5 $6".
     */
    private void appendActualQuery(Context context,
            Map<String, Object> updateItem,
            Map<String, Object> generalData,
            BusinessObjectWithSelect bws,
            StringBuilder update,  // append to this to create code
            java.util.List<String> args,  // append arguments (", ?")
            Map<String, String> messages
            ) throws Exception {

	Calendar calendar;
	DateFormat dateFormat;
	SimpleDateFormat simpleDateFormat;
	double clientOffset;
	int intSimpleDateFormat;
	Locale locale;
	WorkCalendar workCalendar;
	WorkCalendar taskCalendar;
	Map calendarInformation = null;
	{
		String originalActualStartDate = (String)updateItem.get("PhaseActualStartDate");
		String originalActualEndDate = (String)updateItem.get("PhaseActualEndDate");
		String originalComplete = (String)updateItem.get("Complete");
		String objectId = (String)updateItem.get("objectId");
		
		String id = (String)bws.getSelectData("name");
		String hasSubtask = bws.getSelectData(SELECT_HAS_SUBTASK);
		String currentPolicyState = bws.getSelectData("current");
		String policy = bws.getSelectData("policy");
		String sTaskActualStartDate =  bws.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_START_DATE);
		String sTaskActualFinishDate =  bws.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_FINISH_DATE);
		String sTaskActualDuration =  bws.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_DURATION);
		String sTaskCalendarId = bws.getSelectData(ProgramCentralConstants.SELECT_CALENDAR_ID);
		String sCalendarDate = bws.getSelectData(SELECT_CALENDAR_DATE);
		String taskManagerSchedulingDate = bws.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
		String isGate = bws.getSelectData(ProgramCentralConstants.SELECT_IS_GATE);
		// Gates are handled exactly like milestones, with start and finish kept equal.
		boolean isMilestone = ("TRUE").equalsIgnoreCase(bws.getSelectData(ProgramCentralConstants.SELECT_IS_MILESTONE)) || ("TRUE").equalsIgnoreCase(isGate);
		
	    calendar =  (Calendar)((Map)generalData).get("Calendar");
	    dateFormat =  (DateFormat)((Map)generalData).get("DateFormat");
	    // A cast from Object to double unboxes a Double, so "ClientOffset" must be stored as a
	    // Double; an Integer there throws ClassCastException. "DisplayFormat" likewise must be an
	    // Integer.
	    clientOffset =  (double)((Map)generalData).get("ClientOffset");
	    intSimpleDateFormat = (int)((Map)generalData).get("DisplayFormat");
	    locale = (Locale)((Map)generalData).get("Locale");
	    // Numbering continues from whatever earlier appends left in the shared args list, so
	    // placeholders from several calls never collide.
	    int index = args.size();
	    workCalendar = (WorkCalendar)((Map)generalData).get("WorkCalendar");
	    simpleDateFormat = (SimpleDateFormat)((Map) generalData).get("SimpleDateFormat");

	    // Working hours are 8:00 to 17:00 unless a manual task's own calendar overrides them for
	    // the weekday of the date being set.
	    double startTime = 8;
	    double startTimeMinutes = 0;
	    double finishTime = 17;
	    double finishTimeMinutes = 0;
	    // manually scheduled tasks use their own calendar and its working hours
	    taskCalendar = workCalendar;
	    // Only manually scheduled tasks that have a calendar connected use their own calendar and
	    // weekday hours. Otherwise calendarInformation stays null and the defaults hold.
	    if ("Manual".equalsIgnoreCase(taskManagerSchedulingDate) && ProgramCentralUtil.isNotNullString(sTaskCalendarId)) {
	        taskCalendar = WorkCalendar.getCalendarObject(context, sTaskCalendarId, sCalendarDate);
	        // On a missing or empty cache entry the calendar information is read fresh with
	        // getTaskCalendarInfo.
	        calendarInformation = _calendarCache.get(sTaskCalendarId);
	        if (calendarInformation == null || calendarInformation.isEmpty()) {
	            calendarInformation = getTaskCalendarInfo(context, sTaskCalendarId);
	        }
	    }

	    // Percent complete is written only when no finish date is given. A task with subtasks is
	    // refused with a message instead.
	    if(ProgramCentralUtil.isNotNullString(originalComplete) && ProgramCentralUtil.isNullString(originalActualEndDate))
	    {
	        if(!"true".equalsIgnoreCase(hasSubtask)){
	            update.append(" ").append("$" + ++index);
	            update.append(" ").append("$" + ++index);
	            args.add(ATTRIBUTE_PERCENT_COMPLETE);
	            args.add(originalComplete);
	        } else {
	            messages.put("percent", emxProgramCentralUtilClass.getMessage(context, "emxProgramCentral.WBS.PercentageCompletedCannotChangeForParent",
	                new String[]{"TaskName"}, new String[]{id},null));
	        }          
	    }

	    boolean newFinishDate = false;
	    boolean changeEndDateByComputingIt = false;
	    boolean isPolicyStateChange = false;
	    if(ProgramCentralUtil.isNotNullString(originalActualStartDate) )
	    {
	        // Converts the user input to the display format with the client offset and locale, so
	        // the shared dateFormat can parse it back.
	        originalActualStartDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context,originalActualStartDate,clientOffset,locale), true, intSimpleDateFormat, clientOffset, locale);
	        calendar.setTime(dateFormat.parse(originalActualStartDate));
	        int day = calendar.get(Calendar.DAY_OF_WEEK);
	        if (calendarInformation != null) {
	            // The calendar map is keyed by Calendar.DAY_OF_WEEK as text, "1" for Sunday
	            // through "7" for Saturday, and each entry must hold "startTime" and "finishTime"
	            // as decimal hours.
	            Map map = (Map) calendarInformation.get(String.valueOf(day));
	            startTime = Double.parseDouble((String)map.get("startTime"));
	            // The fraction of the hour gives the minutes, and the int cast keeps the whole
	            // hour. Example: 8.5 gives 8:30, and 17.25 gives 17:15.
	            startTimeMinutes = startTime % 1 * 60;
	            finishTime = Double.parseDouble((String)map.get("finishTime"));
	            finishTimeMinutes = finishTime % 1 * 60;
	        }
	        calendar.set(Calendar.HOUR_OF_DAY, (int)startTime);
	        calendar.set(Calendar.MINUTE, (int)startTimeMinutes);
	        calendar.set(Calendar.SECOND, 0);
	        Date actualStartDate = calendar.getTime();

	        Date actualEndDate = null;

	        if(ProgramCentralUtil.isNotNullString(originalActualEndDate)){
	          originalActualEndDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context,originalActualEndDate,clientOffset,locale), true, intSimpleDateFormat, clientOffset, locale);
	          actualEndDate = dateFormat.parse(originalActualEndDate);
	          newFinishDate = true;
	        } else if (ProgramCentralUtil.isNotNullString(sTaskActualFinishDate)){
	            actualEndDate = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, sTaskActualFinishDate, true, intSimpleDateFormat, clientOffset, locale));
	        }

	        if(actualEndDate != null){
	            calendar.setTime(actualEndDate);
	            calendar.set(Calendar.HOUR_OF_DAY, (int)finishTime);
	            calendar.set(Calendar.MINUTE, (int)finishTimeMinutes);
	            calendar.set(Calendar.SECOND, 0);
	            actualEndDate = calendar.getTime();
	        }

	        // A start later than the finish is moved to the finish day at the start hour, so the
	        // written start never passes the finish.
	        if(originalActualEndDate != null && actualStartDate!= null && actualEndDate!=null){
	            if(actualStartDate.compareTo(actualEndDate) > 0){
	                calendar.setTime(actualEndDate);
	                calendar.set(Calendar.HOUR_OF_DAY, (int)startTime);
	                calendar.set(Calendar.MINUTE, (int)startTimeMinutes);
	                calendar.set(Calendar.SECOND, 0);
	                actualStartDate = calendar.getTime();
	            }
	        }

	        // Here the finish came from the stored attribute, not from the user. It is recomputed
	        // from the new start and the stored duration, so moving the start shifts the finish. A
	        // milestone finishes on its start.
	        if(actualEndDate != null & !newFinishDate)
	        {
	            calendar.setTime(new TaskDateRollup().calculateActualFinishDate(context, actualStartDate, sTaskActualDuration, false));
	            calendar.set(Calendar.HOUR_OF_DAY, (int)finishTime);
	            calendar.set(Calendar.MINUTE, (int)finishTimeMinutes);
	            calendar.set(Calendar.SECOND, 0);
	            actualEndDate = calendar.getTime();
	            if(isMilestone)
	            	actualEndDate = actualStartDate;
	            update.append(" ").append("$" + ++index);
	            update.append(" ").append("$" + ++index);
	            args.add(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE);
	            args.add(simpleDateFormat.format(actualEndDate));
	            changeEndDateByComputingIt = true;
	        } else if (actualEndDate != null) {
	        	if(isMilestone)
	        		actualStartDate = actualEndDate;
		        String actualDuration = String.valueOf((double)workCalendar.computeDuration(context, actualStartDate, actualEndDate));
		        update.append(" ").append("$" + ++index);
		        update.append(" ").append("$" + ++index);
		        args.add(DomainConstants.ATTRIBUTE_TASK_ACTUAL_DURATION);
		        args.add(actualDuration);
	        }

	        update.append(" ").append("$" + ++index);
	        update.append(" ").append("$" + ++index);
	        args.add(ATTRIBUTE_TASK_ACTUAL_START_DATE);
	        args.add(simpleDateFormat.format(actualStartDate));

	        // changes below handle the "manual" case
	        if ("Manual".equalsIgnoreCase(taskManagerSchedulingDate) && !changeEndDateByComputingIt)
	        {
	            if(ProgramCentralUtil.isNotNullString(originalActualStartDate) && !"0.0".equalsIgnoreCase(sTaskActualDuration))
	            {
	                // Passes the stored duration scaled by 8.0 to the task calendar, so 2.0 is
	                // passed as 16.0. The comparison with "0.0" is textual, so "0" counts as
	                // nonzero. In manual mode this replaces a user-entered finish and skips the
	                // finish-only block below.
	                actualEndDate = taskCalendar.calculateFinishDate(context,actualStartDate,"Task Finish Date",(double)Task.parseToDouble(sTaskActualDuration)*8.0);
	                update.append(" ").append("$" + ++index);
	                update.append(" ").append("$" + ++index);
	                args.add(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE);
	                args.add(simpleDateFormat.format(actualEndDate));
	                changeEndDateByComputingIt = true;
	            } 
	            else if ("0.0".equalsIgnoreCase(sTaskActualDuration) && actualEndDate != null) 
	            {
			        String actualDuration = String.valueOf((double)taskCalendar.computeDuration(context, actualStartDate, actualEndDate));
			        update.append(" ").append("$" + ++index);
			        update.append(" ").append("$" + ++index);
			        args.add(DomainConstants.ATTRIBUTE_TASK_ACTUAL_DURATION);
			        args.add(actualDuration);
	            }
	        }
	    }
	    
	    // Runs when a finish was given and no finish was computed above, including when no start
	    // was given at all.
	    if(ProgramCentralUtil.isNotNullString(originalActualEndDate) && !changeEndDateByComputingIt)
	    {
	        originalActualEndDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context,originalActualEndDate,clientOffset,locale), true, intSimpleDateFormat, clientOffset, locale);

	        calendar.setTime(dateFormat.parse(originalActualEndDate));
	        int day = calendar.get(Calendar.DAY_OF_WEEK);
	        if (calendarInformation != null) {
	            Map map = (Map) calendarInformation.get(String.valueOf(day));
	            startTime = Double.parseDouble((String)map.get("startTime"));
	            startTimeMinutes = startTime % 1 * 60;
	            finishTime = Double.parseDouble((String)map.get("finishTime"));
	            finishTimeMinutes = finishTime % 1 * 60;
	        }
	        calendar.set(Calendar.HOUR_OF_DAY, (int)finishTime);
	        calendar.set(Calendar.MINUTE, (int)finishTimeMinutes);
	        calendar.set(Calendar.SECOND, 0);

	        Date actualFinishDate = calendar.getTime();

	        // A stored start later than the new finish is pulled back to the finish day at the
	        // start hour.
	        if(ProgramCentralUtil.isNotNullString(sTaskActualStartDate) && !isMilestone){
	            Date actualStartDate = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, sTaskActualStartDate, true, intSimpleDateFormat, clientOffset, locale));
	            if(actualStartDate != null && actualFinishDate!= null && actualStartDate.compareTo(actualFinishDate)>0){
	              calendar.setTime(actualFinishDate);
	              calendar.set(Calendar.HOUR_OF_DAY, (int)startTime);
	              calendar.set(Calendar.MINUTE, (int)startTimeMinutes);
	              calendar.set(Calendar.SECOND, 0);
	              actualStartDate = calendar.getTime();
	              update.append(" ").append("$" + ++index);
	              update.append(" ").append("$" + ++index);
	              args.add(ATTRIBUTE_TASK_ACTUAL_START_DATE);
	              args.add(simpleDateFormat.format(actualStartDate));
	            }
	        } else if(ProgramCentralUtil.isNotNullString(originalActualEndDate) && !ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentPolicyState)){
	          Task task = new Task(objectId);
	          task.setState(context, ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE);
	          isPolicyStateChange = true;

	          actualFinishDate = calendar.getTime();
	          // With no start given, the start is derived from the estimated start, clamped to the
	          // finish day if it falls later. The duration is then computed over that span with
	          // the task calendar.
	          if(ProgramCentralUtil.isNullString(originalActualStartDate) && !isMilestone){
	            Date estimatedStartDate = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, bws.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE), true, intSimpleDateFormat, clientOffset, locale));

	            if(estimatedStartDate != null && actualFinishDate != null && estimatedStartDate.compareTo(actualFinishDate)>0){
	              calendar.setTime(actualFinishDate);
	              calendar.set(Calendar.HOUR_OF_DAY, (int)startTime);
	              calendar.set(Calendar.MINUTE, (int)startTimeMinutes);
	              calendar.set(Calendar.SECOND, 0);
	              estimatedStartDate = calendar.getTime();

	            }

	            String actualDuration  = String.valueOf((double)taskCalendar.computeDuration(context, estimatedStartDate , actualFinishDate));
	            calendar.setTime(estimatedStartDate);
	            calendar.set(Calendar.HOUR_OF_DAY, (int)startTime);
	            calendar.set(Calendar.MINUTE, (int)startTimeMinutes);
	            calendar.set(Calendar.SECOND, 0);
	            estimatedStartDate = calendar.getTime();

	            String actualStartDate = simpleDateFormat.format(estimatedStartDate);
	            update.append(" ").append("$" + ++index);
	            update.append(" ").append("$" + ++index);
	            args.add(DomainConstants.ATTRIBUTE_TASK_ACTUAL_DURATION);
	            args.add(actualDuration);

	            update.append(" ").append("$" + ++index);
	            update.append(" ").append("$" + ++index);
	            args.add(ATTRIBUTE_TASK_ACTUAL_START_DATE);
	            args.add(actualStartDate);
	          }
	        }
	        if(!changeEndDateByComputingIt)
	        {
                update.append(" ").append("$" + ++index);
                update.append(" ").append("$" + ++index);
                args.add(ATTRIBUTE_TASK_ACTUAL_FINISH_DATE);
                args.add(simpleDateFormat.format(actualFinishDate));
                // contains scans the whole shared args list, so any start date entry already
                // appended counts and blocks this one.
                if(isMilestone && !args.contains(ATTRIBUTE_TASK_ACTUAL_START_DATE)) // a milestone takes its finish date as start date
                {
	                String actualStartDate = simpleDateFormat.format(actualFinishDate);
	                update.append(" ").append("$" + ++index);
	                update.append(" ").append("$" + ++index);
	                args.add(ATTRIBUTE_TASK_ACTUAL_START_DATE);
	                args.add(actualStartDate);
                }
	        }
	      }

	    //Promote the task to Complete when a finish date is given, or to Active when only a start date is given
	    if(ProgramCentralUtil.isNotNullString(originalActualEndDate) && !isPolicyStateChange && !ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentPolicyState)){
	      Task task = new Task(objectId);
	      task.setState(context, ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE);

	    } else if(ProgramCentralUtil.isNotNullString(originalActualStartDate) &&
	                    ProgramCentralUtil.isNullString(originalActualEndDate) &&
	                    (STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(currentPolicyState) || STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(currentPolicyState)))
	    {
	        Task task = new Task(objectId);
	        if(ProgramCentralConstants.POLICY_PROJECT_TASK.equals(policy))
			task.setState(context, ProgramCentralConstants.STATE_PROJECT_TASK_ACTIVE);
	    }
	  }
        return;
    }

  /**
   * Appends constraint type and constraint date pairs to update and args, following the numbering
   * rules of appendActualQuery. Refusals go to messages under "CT" or "CD".
   */
  private void appendConstraintQuery(Context context,
          Map<String, Object> updateItem,
          Map<String, Object> generalData,
          BusinessObjectWithSelect bws,
          StringBuilder update,
          java.util.List<String> args,
          Map<String, String> messages
          ) throws Exception {

	Calendar calendar;
	DateFormat dateFormat;
	SimpleDateFormat simpleDateFormat;
	double clientOffset;
	int intSimpleDateFormat;
	Locale locale;
	String language;
	String policy;

	{
		String originalConstraintDate = (String)updateItem.get("Constraint Date");
		String originalConstraintType = (String)updateItem.get("ConstraintType");
		String originalState = (String)updateItem.get("State");		
		
		String id = (String)bws.getSelectData("name");
		String existingConstraintType = bws.getSelectData(ProjectManagement.SELECT_TASK_CONSTRAINT_TYPE);		
		String sTaskConstraintDate = bws.getSelectData(ProjectManagement.SELECT_TASK_CONSTRAINT_DATE);
		String currentPolicyState = bws.getSelectData("current");
		String hasSubtask = bws.getSelectData(SELECT_HAS_SUBTASK);
		String isProject = bws.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
		String isProjectConcept = bws.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
        String taskManagerSchedulingFromDate =  bws.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_FROM_TASK);
        policy = bws.getSelectData("policy");
        StringList stateList = (StringList) bws.getSelectDataList("state");
        // When the edit also supplies a new state at a different position in the policy's state
        // list, editability is judged against that new state.
        if(ProgramCentralUtil.isNotNullString(originalState) && stateList.indexOf(currentPolicyState)!= stateList.indexOf(originalState))
        {
            currentPolicyState = originalState;
        }
        
	  	calendar = (Calendar)((Map)generalData).get("Calendar");
	  	dateFormat = (DateFormat)((Map)generalData).get("DateFormat");
	  	clientOffset = (double)((Map)generalData).get("ClientOffset");
	    intSimpleDateFormat = (int)((Map)generalData).get("DisplayFormat");
	    locale = (Locale)((Map)generalData).get("Locale");
	    language = (String) generalData.get("Language");
	    int index = args.size();
	    simpleDateFormat = (SimpleDateFormat)((Map) generalData).get("SimpleDateFormat");

	    //Set Constraint Type of Project Type Task and Project Schedule
	    if(ProgramCentralUtil.isNotNullString(originalConstraintType)){
	      // Project and project concept objects take the default constraint type, and subtasks
	      // play no part in their check.
	      if("true".equalsIgnoreCase(isProject) || "true".equalsIgnoreCase(isProjectConcept)){
	        if(checkEditable(3,currentPolicyState,null)){
	            update.append(" ").append("$" + ++index);
	            update.append(" ").append("$" + ++index);
               args.add(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE);
               args.add(originalConstraintType);
	        }
	      }
	      else if(checkEditable(3,currentPolicyState,hasSubtask)){

	        if( originalConstraintType.equals("Start No Later Than")|| originalConstraintType.equals("Start No Earlier Than")
	           || originalConstraintType.equals("Must Finish On") || originalConstraintType.equals("Must Start On")
	           || originalConstraintType.equals("Finish No Later Than") || originalConstraintType.equals("Finish No Earlier Than")){

	          update.append(" ").append("$" + ++index);
	          update.append(" ").append("$" + ++index);
	            args.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE);
	            args.add(originalConstraintType);

	          //Without a new constraint date, move the existing one to the start or finish hour of the new type.
	          if(ProgramCentralUtil.isNullString(originalConstraintDate) && ProgramCentralUtil.isNotNullString(sTaskConstraintDate)){
	            Date constraintDate = simpleDateFormat.parse(sTaskConstraintDate);
	            calendar.clear();
	            calendar.setTime(constraintDate);
	            if(originalConstraintType.equals("Start No Later Than") || originalConstraintType.equals("Start No Earlier Than") || originalConstraintType.equals("Must Start On")){
	              calendar.set(Calendar.HOUR_OF_DAY, 8);
	            } else if(originalConstraintType.equals("Must Finish On") || originalConstraintType.equals("Finish No Later Than") || originalConstraintType.equals("Finish No Earlier Than") ){
	              calendar.set(Calendar.HOUR_OF_DAY, 17);
	            }
	            calendar.set(Calendar.MINUTE, 0);
	            calendar.set(Calendar.SECOND, 0);
	            constraintDate = calendar.getTime();
	            String newConstraintDate = simpleDateFormat.format(constraintDate);
	            
                update.append(" ").append("$" + ++index);
                update.append(" ").append("$" + ++index);
                args.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_DATE);
	            args.add(newConstraintDate);
	          }
	        } else if("As Late As Possible".equalsIgnoreCase(originalConstraintType) || "As Soon As Possible".equalsIgnoreCase(originalConstraintType)){
               update.append(" ").append("$" + ++index);
               update.append(" ").append("$" + ++index);
               args.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE);
	            args.add(originalConstraintType);

                update.append(" ").append("$" + ++index);
                update.append(" ").append("$" + ++index);
	            args.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_DATE);
	            args.add("");
	        }
	      } else {
	        messages.put("CT",emxProgramCentralUtilClass.getMessage(context, "emxProgramCentral.WBS.ConstraintDateCanNotChange",
                new String[]{"ProjectName","State"}, new String[]{id, EnoviaResourceBundle.getStateI18NString(context, policy, currentPolicyState, language)}, null));

        }
      }
      //Set Constraint Date
      if(ProgramCentralUtil.isNotNullString(originalConstraintDate)){
   	    if(checkEditable(3,currentPolicyState,hasSubtask)){
   	    	calendar.setTime(dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context,originalConstraintDate,clientOffset,locale), true, intSimpleDateFormat, clientOffset, locale)));
   	    	// Only the next assignment depends on this check; the lines after it always run. When
   	    	// no type is given, the stored type must be non-null, since equals is called on it.
   	    	if(ProgramCentralUtil.isNullString(originalConstraintType))
   	    		originalConstraintType = existingConstraintType;
   	    		// A project scheduled from its start date pins the constraint date to 8:00, and
   	    		// one scheduled from its finish date pins it to 17:00, whatever the constraint
   	    		// type.
   	    		boolean isStartProjectDateAndProjectObject = "Project Start Date".equalsIgnoreCase(taskManagerSchedulingFromDate)
   	    				&& ("true".equalsIgnoreCase(isProject) || "true".equalsIgnoreCase(isProjectConcept));
   	    		boolean isEndProjectDateAndProjectObject = "Project Finish Date".equalsIgnoreCase(taskManagerSchedulingFromDate)
   	    				&& ("true".equalsIgnoreCase(isProject) || "true".equalsIgnoreCase(isProjectConcept));
                if(isStartProjectDateAndProjectObject
                         || originalConstraintType.equals("Start No Later Than") || originalConstraintType.equals("Start No Earlier Than") || originalConstraintType.equals("Must Start On")){
                    calendar.set(Calendar.HOUR_OF_DAY, 8);
                } else if(isEndProjectDateAndProjectObject
                         || originalConstraintType.equals("Must Finish On") || originalConstraintType.equals("Finish No Later Than") || originalConstraintType.equals("Finish No Earlier Than") ){
                    calendar.set(Calendar.HOUR_OF_DAY, 17);
                }
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                Date constraintDate = calendar.getTime();
                originalConstraintDate = simpleDateFormat.format(constraintDate);
                // For the two date-free types an empty date is written even when a date was
                // supplied.
                if(originalConstraintType.equals("As Soon As Possible") || originalConstraintType.equals("As Late As Possible")){
                  originalConstraintDate = "";
                }

                update.append(" ").append("$" + ++index);
                update.append(" ").append("$" + ++index);
                args.add(DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_DATE);
                args.add(originalConstraintDate);
	    	  } else {
	    		  // At most one refusal message per task: a constraint type refusal suppresses the
	    		  // date refusal.
	    		  if(!messages.containsKey("CT"))
	    			  messages.put("CD",emxProgramCentralUtilClass.getMessage(context, "emxProgramCentral.WBS.ConstraintDateCanNotChange",
		    			new String[]{"ProjectName","State"}, new String[]{id, EnoviaResourceBundle.getStateI18NString(context, policy, currentPolicyState, language)}, null));
	    	  }
	     }
	  }
	  return;
  }

    /**
     * This method will get all the Calendar Information.
     * 
     * @param context the eMatrix <code>Context</code> object
     * @param args packed arguments holding the calendar id under "newCalId"
     * @return map   CalendarInformation
     * @throws Exception if the operation fails
     */
    @SuppressWarnings("rawtypes")
    public Map<String, Map<String, String>> getTaskCalendarInfo(Context context, String[] args) throws Exception
    {
        // Unpacks the JPO arguments and looks up the calendar named under "newCalId".
        Map programMap = (Map) JPO.unpackArgs(args);
        String newCalId = (String) programMap.get("newCalId");
        return getTaskCalendarInfo(context, newCalId);
    }
}

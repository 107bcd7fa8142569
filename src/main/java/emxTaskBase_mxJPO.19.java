import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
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
import java.util.TimeZone;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/***
 * This JPO is used for all the process pertaining to a task/ Sub-Task.
 *
 */
public class emxTaskBase_mxJPO extends Task
{
	protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;

	/**
	 * The state names are resolved once, at class load, from the symbolic names in the Project
	 * Task policy.
	 */
	public static final String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Active");
	public static final String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");

	// per object id, the pending constraint type and constraint date of the task
	protected Map _taskMap = new HashMap();

	/**
     * Updates the constraint type of a task, or the default constraint type of a project.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            packed map holding "paramMap" and "requestMap"
     * @throws Exception
     *             if the operation fails
     */
    public void updateConstraintType(Context context, String args[]) throws Exception
    {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            HashMap requestMap = (HashMap) programMap.get("requestMap");
            String objectId = (String) paramMap.get("objectId");
            String constraintType = (String) paramMap.get("New Value");
            DomainObject object = DomainObject.newInstance(context, objectId);
            StringList selectList = new StringList();
            selectList.addElement(DomainConstants.SELECT_ID);
            selectList.addElement(SELECT_TYPE);
            selectList.addElement(SELECT_NAME);
            selectList.addElement(SELECT_CURRENT);
            selectList.addElement(DomainConstants.SELECT_POLICY);
            selectList.addElement(Task.SELECT_TASK_CONSTRAINT_DATE);
            selectList.addElement(Task.SELECT_TASK_CONSTRAINT_TYPE);
            selectList.addElement(SELECT_DEFAULT_CONSTRAINT_TYPE);
            selectList.addElement(Task.SELECT_TASK_ESTIMATED_START_DATE);
            selectList.addElement(Task.SELECT_TASK_ESTIMATED_FINISH_DATE);
            Map objectMap = object.getInfo(context, selectList);

            String objectType = (String) objectMap.get(DomainConstants.SELECT_TYPE);
            String taskName=(String) objectMap.get(DomainConstants.SELECT_NAME);
            String taskCurrentState = (String) objectMap.get(SELECT_CURRENT);
            String taskPolicy = (String) objectMap.get(DomainConstants.SELECT_POLICY);
            String taskConstraintDate = (String) objectMap.get(Task.SELECT_TASK_CONSTRAINT_DATE);
            String estimatedStartDate = (String) objectMap.get(Task.SELECT_TASK_ESTIMATED_START_DATE);
            String estimatedFinishDate = (String) objectMap.get(Task.SELECT_TASK_ESTIMATED_FINISH_DATE);
            
			SimpleDateFormat sdf = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(),Locale.US);

			// Project spaces and concepts take the project branch below. Every other type is
			// handled as a task.
			if(!DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase(objectType) && !DomainConstants.TYPE_PROJECT_CONCEPT.equalsIgnoreCase(objectType))
			{
				com.matrixone.apps.common.Task task = new com.matrixone.apps.common.Task();
				task.newInstance(context);
				task.setId(objectId);
				StringList selectable=new StringList();
				selectable.addElement(DomainConstants.SELECT_ID);
				selectable.addElement("attribute[Schedule From]");
				
				// Whether the task has subtasks decides which constraint types are allowed below.
				boolean hasSubTask = false;
				hasSubTask=	object.hasRelatedObjects(context,
						DomainRelationship.RELATIONSHIP_SUBTASK,
						true);

				Map infoMap= new HashMap();
				// The schedule mode comes from the owning project, not from the task.
				Map newMap = task.getProject(context,selectable);
				String scheduleFrom = (String)newMap.get("attribute[Schedule From]");
				Date constraintDate = null;
				// An empty stored constraint date leaves constraintDate null.
				if(!ProgramCentralUtil.isNullString(taskConstraintDate)) {	
					constraintDate = sdf.parse(taskConstraintDate);
				}

				String languageStr = context.getSession().getLanguage();
				String RestrictTaskConstraintAlert = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.RestrictTaskConstraint.AlertPart1", languageStr);
				String RestrictTaskConstraintAlertPart2 = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.RestrictTaskConstraint.AlertPart2", languageStr);
				String restrictASAP = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.TaskConstriant.ASAP", languageStr);
				String restrictALAP = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.TaskConstriant.ALAP", languageStr);
				String restrictFNLT = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.TaskConstriant.FNLT", languageStr);
				String restrictSNLT = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.TaskConstriant.SNLT", languageStr);
				String restrictSNET = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
						"emxProgramCentral.TaskConstriant.TaskConstriant.SNET", languageStr);
				
				// When the current state does not allow the edit, nothing is changed, and a notice
				// is shown unless the caller is "WhatIf".
				if (!this.checkEditable(3, taskCurrentState,null))
				{
					// "WhatIf" callers get the same silent return without a notice.
					if (!"WhatIf".equalsIgnoreCase((String) paramMap.get("callFrom")))
					{
						String constraintDateNotEditable = "emxProgramCentral.WBS.ConstraintDateCanNotChangeOnTask";
						String translatedState = EnoviaResourceBundle.getStateI18NString(
								context,taskPolicy, taskCurrentState,
								context.getLocale().getLanguage());
						String constriantDate[] = { "TaskName", "State" };
						String value[] = {taskName,translatedState};
						
						String msg = "";
						msg =emxProgramCentralUtilClass.getMessage(context, constraintDateNotEditable,constriantDate,value,null);
						// The same session value is set to this object id by updateConstriantDate
						// just before it shows its own notice. When the id matches here, that
						// notice was already given for this object, so none is repeated. Otherwise
						// the notice is shown and the value is cleared to an empty string.
						String oid = PropertyUtil.getRPEValue(context, "updateConstraintDate_NoticeGiven", false);
						if ( !objectId.equalsIgnoreCase(oid)) {
							emxContextUtilBase_mxJPO.mqlNotice(context, msg);
							PropertyUtil.setRPEValue(context, "updateConstraintDate_NoticeGiven","", false);	
						} 
					}
					return;
				}
				else
				{
					if (!hasSubTask)
					{
						// As Soon As Possible and As Late As Possible carry no date, so for them
						// only the type is staged.
						if(!("As Late As Possible".equalsIgnoreCase(constraintType) || "As Soon As Possible".equalsIgnoreCase(constraintType)))
						{
							// Pending edits live in _taskMap, keyed by object id, until
							// updateTaskMap handles them. On first touch the entry is seeded from
							// the stored constraint date. A later call reuses the pending date
							// staged by an earlier date edit, so a new type does not discard a
							// date the user just entered.
							infoMap = (Map)_taskMap.get(objectId);
							Date estimatedDate = null;
							if(infoMap == null){
								infoMap = new HashMap();
								_taskMap.put(objectId,infoMap);
								estimatedDate = constraintDate;
							}
							else if( infoMap.containsKey("constraintDate")){
								estimatedDate= (Date) infoMap.get("constraintDate");
							}
							Calendar constraintDateCal = Calendar.getInstance();
							// Start-type constraints are pinned to 08:00:00 and finish-type ones
							// to 17:00:00 on the same calendar day. For example, an estimated
							// start on some day at 14:30 becomes that day at 08:00. Milliseconds
							// are not reset.
							if( constraintType.equals("Start No Later Than") || constraintType.equals("Start No Earlier Than") || 
									constraintType.equals("Must Start On")){
								if(null== estimatedDate) {
									estimatedDate= sdf.parse(estimatedStartDate);
								}
								constraintDateCal.setTime(estimatedDate);
								constraintDateCal.set(Calendar.HOUR_OF_DAY, 8);
								constraintDateCal.set(Calendar.MINUTE,0);
								constraintDateCal.set(Calendar.SECOND,0);
							}
							else if(constraintType.equals("Must Finish On") || constraintType.equals("Finish No Later Than") || 
									constraintType.equals("Finish No Earlier Than") ){
								if(null== estimatedDate) {
									estimatedDate= sdf.parse(estimatedFinishDate);
								}
								constraintDateCal.setTime(estimatedDate);
								constraintDateCal.set(Calendar.HOUR_OF_DAY, 17);
								constraintDateCal.set(Calendar.MINUTE,0);
								constraintDateCal.set(Calendar.SECOND,0);
							}
							infoMap.put("constraintDate", constraintDateCal.getTime());
						}
						updateTaskMap(context,objectId,"constraintType",constraintType);
					}	
					else if ("Project Start Date".equals(scheduleFrom)) 
					{
						if(constraintType.equals("As Soon As Possible") || constraintType.equals("Finish No Later Than") 
								|| constraintType.equals("Start No Earlier Than")){
							// The stored date is seeded only when no entry is pending, so a date
							// staged earlier in this request is kept.
							if((Map)_taskMap.get(objectId)==null){
								infoMap = new HashMap();
								_taskMap.put(objectId,infoMap);
								infoMap.put("constraintDate",constraintDate);
							}
							updateTaskMap(context,objectId,"constraintType",constraintType);
						}
						else {
							emxContextUtilBase_mxJPO.mqlNotice(context, RestrictTaskConstraintAlert+taskName+" "+RestrictTaskConstraintAlertPart2+" '"+ restrictASAP + "' , '"+ restrictFNLT + "' , '"+ restrictSNET +"'");
						}
					}
					else if(!(constraintType.equals("As Late As Possible") || constraintType.equals("Finish No Later Than") 
							|| constraintType.equals("Start No Earlier Than")))
					{
						emxContextUtilBase_mxJPO.mqlNotice(context, RestrictTaskConstraintAlert+taskName+" "+RestrictTaskConstraintAlertPart2+" '" + restrictALAP + "' , '"+ restrictFNLT + "' , '"+ restrictSNET +"'");
					}
					else {
						if((Map)_taskMap.get(objectId) == null){
							infoMap = new HashMap();
							_taskMap.put(objectId,infoMap);
							infoMap.put("constraintDate",constraintDate);
						}
						updateTaskMap(context,objectId,"constraintType",constraintType);
					}
				}
			}
			else
			{
				if(!checkEditable(3, taskCurrentState,null)){
					if (!"WhatIf".equalsIgnoreCase((String) paramMap
                        .get("callFrom")))
					{
						String constraintCannotChange = "emxProgramCentral.WBS.ConstraintDateCanNotChange";
						String translatedState = EnoviaResourceBundle.getStateI18NString(
								(matrix.db.Context) context,taskPolicy, taskCurrentState,
								((matrix.db.Context) context).getLocale().getLanguage());
						String constriantDate[] = { "ProjectName",
									"State" };
						String value[] = {taskName,translatedState};
						String msg = "";
						msg =emxProgramCentralUtilClass.getMessage(context, constraintCannotChange,constriantDate,value,null);
						emxContextUtilBase_mxJPO.mqlNotice(context, msg);
					}
					return;
				}
				else
				{
					// For a project space or concept, the default constraint type is written to
					// the object at once instead of being staged in _taskMap.
					object.setAttributeValue(context,ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE,constraintType);
				}
			}
	}


	/**
	 * Updates the constraint date of a task or project.
	 */
	public void updateConstriantDate(Context context, String args[]) throws Exception
	{
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramMap = (HashMap) programMap.get("paramMap");
			HashMap requestMap = (HashMap) programMap.get("requestMap");
			String objectId = (String) paramMap.get("objectId");
			String constraintDate = (String) paramMap.get("New Value");
            DomainObject object = DomainObject.newInstance(context, objectId);
            // "locale" is preferred, with "localeObj" as the fallback when it is absent.
            Locale localeCheck=(Locale) requestMap.get("locale");
            Locale locale=null;
            if(null==localeCheck){
            	locale= (Locale) requestMap.get("localeObj");
            }
            else
            {

            	locale= (Locale) requestMap.get("locale");
            }
            StringList selectList = new StringList();
            selectList.addElement(DomainConstants.SELECT_ID);
            selectList.addElement(SELECT_TYPE);
            selectList.addElement(SELECT_NAME);
            selectList.addElement(SELECT_CURRENT);
            selectList.addElement(DomainConstants.SELECT_POLICY);
            selectList.addElement(Task.SELECT_TASK_CONSTRAINT_DATE);
            selectList.addElement(Task.SELECT_TASK_CONSTRAINT_TYPE);
            selectList.addElement(SELECT_DEFAULT_CONSTRAINT_TYPE);
            selectList.addElement("attribute[Schedule From]");
            Map objectMap = object.getInfo(context, selectList);

            String objectType = (String) objectMap.get(DomainConstants.SELECT_TYPE);
            String taskName=(String) objectMap.get(DomainConstants.SELECT_NAME);
            String taskCurrentState = (String) objectMap.get(SELECT_CURRENT);
            String taskPolicy = (String) objectMap.get(DomainConstants.SELECT_POLICY);
            String taskConstraintDate = (String) objectMap.get(Task.SELECT_TASK_CONSTRAINT_DATE);
            String taskConstraintType = (String) objectMap.get(Task.SELECT_TASK_CONSTRAINT_TYPE);
            String taskDefaultConstraintType = (String) objectMap.get(SELECT_DEFAULT_CONSTRAINT_TYPE);
            String scheduleFrom=(String)objectMap.get("attribute[Schedule From]");
            // The raw offset ignores daylight saving and is in milliseconds. It is turned into
            // hours and negated. For example, a zone at UTC+5:30 has an offset of 19,800,000 ms,
            // which gives -5.5.
            double offset = (TimeZone.getTimeZone(((matrix.db.Context) context).getSession().getTimezone())).getRawOffset();
			double clientTaskTimeOffset=new Double(-1*(offset/(1000*60*60)));
			
			Date inputCDate = null;
			Date existingCDate = null;
			SimpleDateFormat sdf=new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(),Locale.US);
			if(ProgramCentralUtil.isNotNullString(constraintDate)){
				constraintDate=eMatrixDateFormat.getFormattedInputDate(constraintDate,clientTaskTimeOffset,locale);
				inputCDate= sdf.parse(constraintDate);
				if(null!= taskConstraintDate  && !"null".equalsIgnoreCase(taskConstraintDate) && !"".equals(taskConstraintDate) )
				{
					Date tempDate = eMatrixDateFormat.getJavaDate(taskConstraintDate, locale);
					Calendar calendarTempDate = Calendar.getInstance();
					calendarTempDate.setTime(tempDate);
					// The stored date is normalised to 12:00:00.000. compareTo is exact to the
					// millisecond, so the input counts as unchanged only when it equals this noon
					// value.
					calendarTempDate.set(Calendar.HOUR_OF_DAY, 12);
					calendarTempDate.set(Calendar.MINUTE,0);
					calendarTempDate.set(Calendar.SECOND,0);
					calendarTempDate.set(Calendar.MILLISECOND,0);
					existingCDate = calendarTempDate.getTime();
				}
			}

			// An update is done when no constraint date is stored yet, or when a non-empty input
			// differs from the stored date. An empty input over an existing date changes nothing.
			boolean updateConstraintDate = false;
			if(null!= taskConstraintDate  && !"null".equalsIgnoreCase(taskConstraintDate) && !"".equals(taskConstraintDate) ){
				if( null!=inputCDate && inputCDate.compareTo(existingCDate) != 0){
					updateConstraintDate = true;
				}
			}
			else {
				updateConstraintDate = true;
			}

			if(updateConstraintDate ) {
				if( DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase(objectType) || DomainConstants.TYPE_PROJECT_CONCEPT.equalsIgnoreCase(objectType))
				{
					if(!checkEditable(3, taskCurrentState,null))
					{
						if (!"WhatIf".equalsIgnoreCase((String) paramMap
								.get("callFrom")))
						{
							String translatedState = EnoviaResourceBundle.getStateI18NString(
									(matrix.db.Context) context,taskPolicy, taskCurrentState,
									((matrix.db.Context) context).getLocale().getLanguage());
							String constraintCannotChange = "emxProgramCentral.WBS.ConstraintDateCanNotChange";
							String value[] = {taskName,translatedState};
							String constriantDate[] = { "ProjectName",
										"State" };
							String msg = "";
							msg =emxProgramCentralUtilClass.getMessage(context, constraintCannotChange,constriantDate,value,null);
							emxContextUtilBase_mxJPO.mqlNotice(context, msg);
						}
						return;
					}
					else
					{
						String constraintDateStr = sdf.format(inputCDate);
						Calendar constraintDateCal = Calendar.getInstance();
						constraintDateCal.setTime(inputCDate);
						// For projects, the time of day follows the schedule mode: 08:00 when
						// scheduling from the start, 17:00 when scheduling from the finish. Any
						// other mode keeps the parsed time.
						if("Project Start Date".equalsIgnoreCase(scheduleFrom))
						{
							constraintDateCal.set(Calendar.HOUR_OF_DAY, 8);
							constraintDateCal.set(Calendar.MINUTE,0);
							constraintDateCal.set(Calendar.SECOND,0);

						}
						else if("Project Finish Date".equalsIgnoreCase(scheduleFrom))
						{
							constraintDateCal.set(Calendar.HOUR_OF_DAY, 17);
							constraintDateCal.set(Calendar.MINUTE,0);
							constraintDateCal.set(Calendar.SECOND,0);
						}
						constraintDateStr = sdf.format(constraintDateCal.getTime());
						com.matrixone.apps.common.Task task = new com.matrixone.apps.common.Task(objectId);
						task.setAttributeValue(context, ATTRIBUTE_TASK_CONSTRAINT_DATE, constraintDateStr);
						String scheduleType=task.getInfo(context, ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);

						// A schedule that is unset counts as "Auto". Only then are the dates
						// rolled up and saved after the change.
						if(ProgramCentralUtil.isNullString(scheduleType) || ("Auto").equalsIgnoreCase(scheduleType))
						{
							task.rollupAndSave(context); 
						}


					}
				}
				else
				{
					if(!checkEditable(3, taskCurrentState,null))
					{
						String constraintCannotChange = "emxProgramCentral.WBS.ConstraintDateCanNotChangeOnTask";
						String translatedState = EnoviaResourceBundle.getStateI18NString(
								(matrix.db.Context) context,taskPolicy, taskCurrentState,
								((matrix.db.Context) context).getLocale().getLanguage());

						if (!"WhatIf".equalsIgnoreCase((String) paramMap
								.get("callFrom")))
						{
							String value[] = {taskName,translatedState};
							String constriantDate[] = { "TaskName",
										"State" };
							String msg = "";
							msg =emxProgramCentralUtilClass.getMessage(context, constraintCannotChange,constriantDate,value,null);
							// This value is set before the notice so that updateConstraintType,
							// run for the same object in the same session, skips a second notice
							// about the same state.
							PropertyUtil.setRPEValue(context,"updateConstraintDate_NoticeGiven",objectId,false);
							emxContextUtilBase_mxJPO.mqlNotice(context, msg);
						}
						return;
					}
					else
					{
						Calendar constraintDateCal = Calendar.getInstance();
						constraintDateCal.setTime(inputCDate);
						if( taskConstraintType.equals("Start No Later Than") || taskConstraintType.equals("Start No Earlier Than") || taskConstraintType.equals("Must Start On"))
						{
							constraintDateCal.set(Calendar.HOUR_OF_DAY, 8);
							constraintDateCal.set(Calendar.MINUTE,0);
							constraintDateCal.set(Calendar.SECOND,0);	
						}
						else if( taskConstraintType.equals("Must Finish On")	|| taskConstraintType.equals("Finish No Later Than") || taskConstraintType.equals("Finish No Earlier Than"))
						{
							constraintDateCal.set(Calendar.HOUR_OF_DAY, 17);
							constraintDateCal.set(Calendar.MINUTE,0);
							constraintDateCal.set(Calendar.SECOND,0);
						}

						String constraintDateStr=sdf.format(constraintDateCal.getTime());
						Map infoMap = null;
						// For tasks the date is not written here. It is staged in _taskMap
						// together with the stored constraint type, unless an entry with a pending
						// type already exists.
						if((Map)_taskMap.get(objectId) == null){
							infoMap = new HashMap();
							_taskMap.put(objectId,infoMap);
							infoMap.put("constraintType",taskConstraintType);
						}
						updateTaskMap(context,objectId,"constraintDate",inputCDate);
					}	
				}
			}
	}

	/**
	 * Both dates are shown as yyyy/MM/dd. Any failure while building or sending the notice is
	 * rethrown as a MatrixException carrying only the original message.
	 */
	static void showErrorMessage (Context context,
			String ctx,
			String posName,
			Date dtCurrentDate,
			Date dtProjectedDate)
	throws MatrixException
	{
		try
		{
			DateFormat df = new SimpleDateFormat("yyyy/MM/dd");

			String strProjectedDate = df.format(dtProjectedDate);
			String strCurrentDate = df.format(dtCurrentDate);

			String strLanguage = context.getSession().getLanguage();
			String restrictTaskConstraintAlertPart1 = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
					"emxProgramCentral.TaskConstriant.PreventTaskPromotion.AlertPart1", strLanguage);
			String restrictTaskConstraintAlertPart2 = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
					"emxProgramCentral.TaskConstriant.PreventTaskPromotion.AlertPart2", strLanguage);
			String restrictTaskConstraintAlertPart3 = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
					"emxProgramCentral.TaskConstriant.PreventTaskPromotion.AlertPart3", strLanguage);
			emxContextUtilBase_mxJPO.mqlNotice(context, restrictTaskConstraintAlertPart1 + posName + " "+ restrictTaskConstraintAlertPart2 + " '" + ctx + "','" + strProjectedDate + "' "+ restrictTaskConstraintAlertPart3 + " '" +  strCurrentDate +"'");
		}
		catch(Exception e)
		{
			throw new MatrixException(e.getMessage());
		}
	}

	/**
	 * This method is executed to check whether the state change would violate any constraint
	 */
	public int triggerCheckTaskConstraints(Context context, String []args) throws Exception {
		String taskId = args[0];
		String oldState = args[1];
		String newState = args[2];
		final String CONSTRAINT_START_NOLSS = "Start No Later Than";
		final String CONSTRAINT_START_NOERTS = "Start No Earlier Than";
		final String CONSTRAINT_MUST_START_ON = "Must Start On";
		final String CONSTRAINT_FINISH_NOLSS = "Finish No Later Than";
		final String CONSTRAINT_FINISH_NOERTS = "Finish No Earlier Than";
		final String CONSTRAINT_MUST_FINISH_ON = "Must Finish On";
		int ctx = 0;
		String ATTRIBUTE_CONSTRAINT_TYPE = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
		String ATTRIBUTE_CONSTRAINT_DATE = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_DATE + "]";
		String STRING_SELECT_PROJECT_EXPERIMENT = ProgramCentralConstants.SELECT_PROJECT_TYPE+".kindof["+ ProgramCentralConstants.TYPE_EXPERIMENT +"]";
		StringList selectTaskStmts = new StringList(2);
		selectTaskStmts.add(SELECT_CURRENT);
		selectTaskStmts.add(SELECT_STATE);
		selectTaskStmts.add(SELECT_NAME);
		selectTaskStmts.add(ATTRIBUTE_CONSTRAINT_TYPE);
		selectTaskStmts.add(ATTRIBUTE_CONSTRAINT_DATE);
		selectTaskStmts.add(STRING_SELECT_PROJECT_EXPERIMENT);
		Date dtCurrentDate = new Date();
		Date dtConstraintDate = null;
		com.matrixone.apps.common.Task  task =new  com.matrixone.apps.common.Task ();
		task.newInstance(context);
		task.setId(taskId);
		Map taskAttributes = task.getInfo(context, selectTaskStmts);
		String constraintType = (String)taskAttributes.get(ATTRIBUTE_CONSTRAINT_TYPE);
		String constraintDate = (String)taskAttributes.get(ATTRIBUTE_CONSTRAINT_DATE);
		String taskName = (String)taskAttributes.get(SELECT_NAME);
		String strIsProjectExperiment = (String) taskAttributes.get(STRING_SELECT_PROJECT_EXPERIMENT);
		// The literal text "null" is treated like an empty date.
		if(null != constraintDate && !"".equals(constraintDate) && !"null".equals(constraintDate))
		{
			dtConstraintDate = new Date(constraintDate);
		}
		String languageStr = context.getSession().getLanguage();
		StringList str = new StringList();

		if(constraintType != null) 
		{	
			if(CONSTRAINT_FINISH_NOERTS.equals(constraintType)) 
			{
				if(STATE_PROJECT_TASK_COMPLETE.equals(newState)) 
				{
					if (dtCurrentDate.before(dtConstraintDate)) 
					{
						ctx = 1;
						showErrorMessage(context,
								EnoviaResourceBundle.getProperty(context,
										"ProgramCentral",
										"emxProgramCentral.TaskConstriant.TaskConstriant.FNET",
										languageStr),
										taskName,
										dtCurrentDate,
										dtConstraintDate);
					}
				}
			}
			else if(CONSTRAINT_FINISH_NOLSS.equals(constraintType))
			{
				if(STATE_PROJECT_TASK_COMPLETE.equals(newState))
				{	
					// Tasks in an Experiment project skip this check. Finish No Earlier Than,
					// above, is checked for them as well.
					if(!"true".equalsIgnoreCase(strIsProjectExperiment))
					{
						if(dtCurrentDate.after(dtConstraintDate)) 
						{
							ctx = 1;
							showErrorMessage(context,
									EnoviaResourceBundle.getProperty(context,
											"ProgramCentral",
											"emxProgramCentral.TaskConstriant.TaskConstriant.FNLT",
											languageStr),
											taskName,
											dtCurrentDate,
											dtConstraintDate);
						}
					}
				}
			}
			else if(CONSTRAINT_MUST_FINISH_ON.equals(constraintType))
			{
				if(STATE_PROJECT_TASK_COMPLETE.equals(newState))
				{	
					if(!"true".equalsIgnoreCase(strIsProjectExperiment))
					{
						// Date.equals compares to the millisecond against the current time.
						if(!dtCurrentDate.equals(dtConstraintDate)) 
						{
							ctx = 1;
							showErrorMessage(context,
									EnoviaResourceBundle.getProperty(context,
											"ProgramCentral",
											"emxProgramCentral.TaskConstriant.TaskConstriant.MFON",
											languageStr),
											taskName,
											dtCurrentDate,
											dtConstraintDate);
						}
					}
				}
			}
			else if(CONSTRAINT_MUST_START_ON.equals(constraintType))
			{
				if(STATE_PROJECT_TASK_ACTIVE.equals(newState))
				{	
					if(!"true".equalsIgnoreCase(strIsProjectExperiment))
					{
						if(!dtCurrentDate.equals(dtConstraintDate)) 
						{
							ctx = 1;
							showErrorMessage(context,
									EnoviaResourceBundle.getProperty(context,
											"ProgramCentral",
											"emxProgramCentral.TaskConstriant.TaskConstriant.MSON",
											languageStr),
											taskName,
											dtCurrentDate,
											dtConstraintDate);
						}
					}
				}
			}
			else if(CONSTRAINT_START_NOERTS.equals(constraintType))
			{
				if(STATE_PROJECT_TASK_ACTIVE.equals(newState))
				{	
					if(!"true".equalsIgnoreCase(strIsProjectExperiment))
					{
						if(dtCurrentDate.before(dtConstraintDate)) 
						{
							ctx = 1;
							showErrorMessage(context,
									EnoviaResourceBundle.getProperty(context,
											"ProgramCentral",
											"emxProgramCentral.TaskConstriant.TaskConstriant.SNET",
											languageStr),
											taskName,
											dtCurrentDate,
											dtConstraintDate);
						}
					}
				}
			}
			else if(CONSTRAINT_START_NOLSS.equals(constraintType))
			{
				if(STATE_PROJECT_TASK_ACTIVE.equals(newState))
				{	
					if(!"true".equalsIgnoreCase(strIsProjectExperiment))
					{
						if(dtCurrentDate.after(dtConstraintDate)) 
						{
							ctx = 1;
							showErrorMessage(context,
									EnoviaResourceBundle.getProperty(context,
											"ProgramCentral",
											"emxProgramCentral.TaskConstriant.TaskConstriant.SNLT",
											languageStr),
											taskName,
											dtCurrentDate,
											dtConstraintDate);
						}
					}
				}
			}
		}
		if ( ctx != 0 )
		{			               				
			return(0);

		}
		return(0);
	}
	
	/**
	 * Check whether the current view is Planning 
	 *
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args holds the packed request map with "projectID" or "objectId" and "selectedTable"
	 * @return boolean true if the object is a project concept or the selected table is not the WBS view table, false otherwise
	 * @throws Exception
	 *             if the operation fails
	 */
	 public boolean isPlanningView(Context context, String[] args)
	            throws Exception {
	            // "projectID" takes precedence over "objectId". Any exception is printed and the
	            // method returns false.
	            try {
	                HashMap programMap = (HashMap) JPO.unpackArgs(args);
	                String projectId  = (String)programMap.get("projectID");
	                if(projectId==null)
	                {
	                    projectId  = (String)programMap.get("objectId");
	                }
	                String selectedTable = (String) programMap.get("selectedTable");
	                DomainObject project      = DomainObject.newInstance(context, projectId);
	                // A project concept is always treated as planning. Otherwise a table counts as
	                // planning only when it is named and its name does not contain
	                // "PMCWBSViewTable".
	                if( project.isKindOf(context, DomainConstants.TYPE_PROJECT_CONCEPT) || (ProgramCentralUtil.isNotNullString(selectedTable) && !selectedTable.contains("PMCWBSViewTable")))
	                {
	                    return true;
	                }
	            } catch (Exception ex) {
	                ex.printStackTrace();

	            }

	        return false;

	    }	
}

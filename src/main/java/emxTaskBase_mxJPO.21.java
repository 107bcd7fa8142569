import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.SelectList;
import matrix.util.StringList;

/**
 * The <code>emxTaskBase_mxJPO</code> class contains methods to support
 * the tasks.
 */
public class emxTaskBase_mxJPO extends Task
{
	private static final String SELECT_TASK_ASSIGNEE_ID = "to["+DomainObject.RELATIONSHIP_ASSIGNED_TASKS+"].from.id";
	// Instance for emxProgramCentralUtil.java
	protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;

	public static final String STATE_PROJECT_TASK_CREATE = PropertyUtil
			.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Create");
	public static final String STATE_PROJECT_TASK_ASSIGN = PropertyUtil
			.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Assign");

	public static final String ATTRIBUTE_PERCENT_ALLOCATION = PropertyUtil.getSchemaProperty("attribute_PercentAllocation");
	String blockValue = "";

	/**
	 * This method is executed to update Assignee Role
	 *
	 * @param context
	 *            the eMatrix <from>Context</from> object
	 * @param args
	 *            holds the packed arguments
	 * @throws Exception
	 *             if the operation fails
	 */
    public void updateAssigneeRole(matrix.db.Context context, String[] args) throws Exception {
        Map programMap = (Map) JPO.unpackArgs(args);
        Map paramMap = (Map) programMap.get("paramMap");

        String strNewValue = (String) paramMap.get("New Value");
        if (null != strNewValue && !"null".equalsIgnoreCase(strNewValue) && !"".equals(strNewValue)) {
            boolean isContextPushed = false;
            try {
                ContextUtil.pushContext(context, PropertyUtil.getSchemaProperty(context, "person_UserAgent"), "", "");
                isContextPushed = true;

                String strRelId = (String) paramMap.get("relId");

                DomainRelationship domAssignment = DomainRelationship.newInstance(context, strRelId);
                domAssignment.setAttributeValue(context, ATTRIBUTE_ASSIGNEE_ROLE, strNewValue);

            } catch (Exception ex) {
                throw new MatrixException(ex);
            } finally {
                if (isContextPushed) {
                    ContextUtil.popContext(context);
                }
            }
        }
    }

	/**
	 * This method is executed to update percent allocation value
	 *
	 * @param context
	 *            the eMatrix <from>Context</from> object
	 * @param args
	 *            holds the packed arguments
	 * @throws Exception
	 *             if the operation fails
	 */
    public void updateAllocation(matrix.db.Context context, String[] args) throws Exception {
        Map programMap = (Map) JPO.unpackArgs(args);
        Map paramMap = (Map) programMap.get("paramMap");

        Map requestMap = (Map) programMap.get("requestMap");

        String objectId = (String) requestMap.get("objectId");
        String newValue = (String) paramMap.get("New Value");
        String sObjectId = (String) paramMap.get("objectId");
        String user = context.getUser();
        String language = context.getSession().getLanguage();
        StringBuffer sb = new StringBuffer();

        boolean hasAccess = false;

        String relKey = "to[" + ProgramCentralConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
                + ProgramCentralConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.id";
        String SELECT_TASK_ASSIGNEE = "to[" + ProgramCentralConstants.RELATIONSHIP_ASSIGNED_TASKS + "].from.name";
        StringList objectSelects = new StringList();
        objectSelects.add(SELECT_CURRENT);
        objectSelects.add(relKey);
        objectSelects.add(SELECT_TASK_ASSIGNEE);

        DomainObject domObj = DomainObject.newInstance(context, objectId);

        MapList info = domObj.getInfo(context, new String[] { objectId }, objectSelects);

        StringList assigneeNames = new StringList();
        Map objectHash = new HashMap();
        String currentState = "";

        for (Iterator itr = info.iterator(); itr.hasNext();) {
            objectHash = (Map) itr.next();
            currentState = (String) objectHash.get(SELECT_CURRENT);
            assigneeNames = (StringList) objectHash.get(SELECT_TASK_ASSIGNEE);
        }

        if (!assigneeNames.contains(user)) {
            List team = DomainAccess.getAccessSummaryList(context, objectId);
            for (Iterator iterator = team.iterator(); iterator.hasNext();) {
                Map member = (Map) iterator.next();
                String role = (String) member.get("access");
                String name = (String) member.get("name");

                if (name.endsWith("_PRJ")) {
                    String memberName = name.replace("_PRJ", "");
                    if ((memberName.equalsIgnoreCase(user))) {
                        if (role.equalsIgnoreCase(ROLE_PROJECT_LEAD)) {
                            hasAccess = true;
                        } else {
                            hasAccess = false;
                        }
                        break;
                    }
                }
            }
        } else {
            hasAccess = true;
        }

        if (hasAccess && !ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentState)) {
            if (newValue == null) {
                newValue = "100.0";
            }
            try {
                Double val = new Double(newValue);
                if (val < 1) {
                    newValue = "1.0";
                }
                if (val > 1000) {
                    newValue = "100.0";
                }
            } catch (Exception ex) {
                newValue = "100.0";
            }

            boolean isContextPushed = false;
            try {
                ContextUtil.pushContext(context, PropertyUtil.getSchemaProperty(context, "person_UserAgent"), "", "");
                isContextPushed = true;

                String strRelId = (String) paramMap.get("relId");
                DomainRelationship domAssignment = DomainRelationship.newInstance(context, strRelId);
                domAssignment.setAttributeValue(context, ATTRIBUTE_PERCENT_ALLOCATION, newValue);

            } catch (Exception ex) {
                // a failed allocation update is ignored
            } finally {
                if (isContextPushed) {
                    ContextUtil.popContext(context);
                }
            }

        } else {
            if (!ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentState)) {

                Person person = (Person) DomainObject.newInstance(context, DomainConstants.TYPE_PERSON);
                person.setId(sObjectId);
                StringList personSelects = new StringList(2);
                personSelects.add("name");
                personSelects.add(person.SELECT_LAST_NAME);
                personSelects.add(person.SELECT_FIRST_NAME);

                Map personInfoMap = person.getInfo(context, personSelects);
                String personName = (String) personInfoMap.get("name");
                String personLastName = (String) personInfoMap.get(person.SELECT_LAST_NAME);
                String personFirstName = (String) personInfoMap.get(person.SELECT_FIRST_NAME);
                String strerrmsg = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
                        "emxProgramCentral.Task.NoAccessOnPercentAllocation", language);
                sb.append(personLastName);
                sb.append(",");
                sb.append(personFirstName);

                emxContextUtilBase_mxJPO.mqlNotice(context, strerrmsg + sb.toString());
            } else {
                String strerrmsg = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
                        "emxProgramCentral.TaskAssignment.Error", context.getSession().getLanguage());
                emxContextUtilBase_mxJPO.mqlNotice(context, domObj.getName() + ": " + strerrmsg);
            }

        }

    }

	/**
	 * This method is executed to check for Access WBS DeletedTask View
	 *
	 * @param context
	 *            the eMatrix <from>Context</from> object
	 * @param args
	 *            holds the packed arguments
	 * @throws Exception
	 *             if the operation fails
	 */
	public boolean hasAccessForWBSDeletedTaskView(Context context, String[] args) throws Exception {

		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		String selectedTable = (String) programMap.get("selectedTable");
		String selectedProgram = (String) programMap.get("selectedProgram");
		boolean booleanReturn = false;
		int intIndex = 0;
		if (selectedProgram != null && selectedProgram.indexOf("Deleted") > 0) {
			booleanReturn = true;
		}
		return booleanReturn;
	}

	/**
	 * This method is executed to check for if user have access
	 *
	 * @param context
	 *            the eMatrix <from>Context</from> object
	 * @param args
	 *            holds the packed arguments
	 * @throws Exception
	 *             if the operation fails
	 */
	public boolean hasAccessForAssignee(Context context, String[] args) throws Exception 
	{

		boolean booleanReturn = true;

		Map programMap = (Map) JPO.unpackArgs(args);
		String sTaskId = (String) programMap.get("objectId");
		DomainObject domTask = DomainObject.newInstance(context, sTaskId);

        Map projectInfo = getParentProjectMap(context, domTask);

		boolean hasAccess = false;

		if (projectInfo != null)
		{
			String projectId = (String)projectInfo.get(SELECT_ID);
				try 
				{
					ContextUtil.pushContext(context);
					DomainObject domProject = DomainObject.newInstance(context, projectId);
					hasAccess = domProject.isKindOf(context, ProgramCentralConstants.TYPE_EXPERIMENT);
					if (domProject.isKindOf(context, TYPE_PROJECT_TEMPLATE) && 
							domTask.isKindOf(context, ProgramCentralConstants.TYPE_GATE))
					{
						return false;
					}
				} 
				catch (Exception ex) {
					throw ex;
				} 
				finally {
					ContextUtil.popContext(context);
				}
		}

		hasAccess = hasAccess ? true : hasAccessForTaskManagementCategoryCommand(context, args);
		return booleanReturn && hasAccess ;
	}

	/**
	 * This method is executed to check For Deliverable Access
	 *
	 * @param context
	 *            the eMatrix <from>Context</from> object
	 * @param args
	 *            holds the packed arguments
	 * @throws Exception
	 *             if the operation fails
	 */
	public boolean hasAccessForDeliverable(Context context, String[] args) throws Exception {
		Map programMap = (Map) JPO.unpackArgs(args);
		String sTaskId = (String) programMap.get("objectId");
		DomainObject domTask = DomainObject.newInstance(context, sTaskId);

		String modifyAccessCondition = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from["
				+ RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current.access[modify]";

		SelectList busSelects = new SelectList(7);

		busSelects.addElement(SELECT_TASK_ASSIGNEE_ID);
		busSelects.addElement(DomainConstants.SELECT_OWNER);
		busSelects.addElement(modifyAccessCondition);
		busSelects.addElement(ProgramCentralConstants.SELECT_PROJECT_POLICY_FROM_TASK);
		busSelects.addElement(ProgramCentralConstants.SELECT_IS_BUSINESS_GOAL);
		busSelects.addElement(ProgramCentralConstants.SELECT_IS_KINDOF_RISKMANAGEMENT);
		busSelects.addElement("current.access[modify]");

		Map taskDetails = domTask.getInfo(context, busSelects);

		boolean hasModifyAccess = Boolean.parseBoolean((String) taskDetails.get(modifyAccessCondition));
		boolean hasAccess = Boolean.parseBoolean((String) taskDetails.get("current.access[modify]"));
		String isBusinessGoal = (String) taskDetails.get(ProgramCentralConstants.SELECT_IS_BUSINESS_GOAL);

		if (Boolean.parseBoolean(isBusinessGoal)) {
			hasModifyAccess = true;
		}

		String projectPolicy = (String) taskDetails.get(ProgramCentralConstants.SELECT_PROJECT_POLICY_FROM_TASK);
		StringList assigneeNames = (StringList) taskDetails.get(SELECT_TASK_ASSIGNEE_ID);
		String taskOwner = (String) taskDetails.get(DomainConstants.SELECT_OWNER);
		String contextUser = context.getUser();

		if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equalsIgnoreCase(projectPolicy)) {
			return false;
		} 
		else if (hasModifyAccess || (contextUser.equals(taskOwner)) 
				|| hasAccess && "true".equalsIgnoreCase((String) taskDetails.get(ProgramCentralConstants.SELECT_IS_KINDOF_RISKMANAGEMENT))) {
			return true;
		} else if (assigneeNames != null) {
			String[] arrAssigneeNames = (String[])assigneeNames.toArray(new String[assigneeNames.size()]);
			SelectList selectPersonNames = new SelectList();
			selectPersonNames.addElement(SELECT_NAME);
			MapList personInfo = DomainObject.getInfo(context, arrAssigneeNames, selectPersonNames);
			for (Iterator iterator = personInfo.iterator(); iterator.hasNext();) {
				Map personData = (Map) iterator.next();
				String personName = (String) personData.get(SELECT_NAME);
				if (personName.equals(contextUser)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * This method is executed to updateTaskActualStartDate on chage
	 *
	 * @param context
	 *            the eMatrix <from>Context</from> object
	 * @param args
	 *            holds the packed arguments
	 * @throws Exception
	 *             if the operation fails
	 */
	public void updateTaskActualStartDate(Context context, String[] args) throws Exception {
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap = (HashMap) programMap.get("paramMap");
		Map requestMap = (Map) programMap.get("requestMap");
		String newDate = (String) paramMap.get("New Value");
		String oldDate = (String) paramMap.get("Old Value");
		String taskId = (String) paramMap.get("objectId");
		String TASK_ACTUAL_START_DATE_ATTR = "attribute["
				+ PropertyUtil.getSchemaProperty(context, "attribute_TaskActualStartDate") + "]";
		String TASK_ACTUAL_COMPLETION_DATE_ATTR = "attribute["
				+ PropertyUtil.getSchemaProperty(context, "attribute_TaskActualFinishDate") + "]";
        if (ProgramCentralUtil.isNotNullString(newDate)) {
            TimeZone timezone = TimeZone.getTimeZone(context.getSession().getTimezone());
            double millis = (-1.0 * timezone.getRawOffset());
            millis = millis / (1000 * 60 * 60);
            double clientTZOffset = new Double(millis);
			int format = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			Locale locale = (Locale) requestMap.get("locale");
			DateFormat dateFormat = DateFormat.getDateTimeInstance(format,format,locale);

			Date date = eMatrixDateFormat.getJavaDate(eMatrixDateFormat.getFormattedInputDate(context, newDate, clientTZOffset, locale));
			Calendar actualDate = Calendar.getInstance();
			actualDate.setTime(date);
			newDate = dateFormat.format(actualDate.getTime());
			
			//checking if EPM is Installed
			if (ProjectSpace.isEPMInstalled(context)) {
				blockValue = "";
			}

            if (newDate == null)
                newDate = "";
            if (oldDate == null)
                oldDate = "";
            if (!newDate.equals(oldDate)) {
				Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,
						"PROGRAM");
				task.setId(taskId);
				String taskPolicyName = PropertyUtil.getSchemaProperty(context, "policy_ProjectTask");
				String reviewPolicyName = PropertyUtil.getSchemaProperty(context, "policy_ProjectReview");
				String stateActiveProjectTask = PropertyUtil.getSchemaProperty(context, "policy", taskPolicyName,
						"state_Active");

				String stateReviewProjectTask = PropertyUtil.getSchemaProperty(context, "policy", taskPolicyName,
				"state_Review");
            	
				Date date1 = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,
						eMatrixDateFormat.getFormattedInputDateTime(context, newDate, "08:00:00 AM", clientTZOffset, locale),
						true, format, clientTZOffset,locale));
                StringList taskInfoSelects = new StringList(4);
                taskInfoSelects.add(DomainConstants.SELECT_NAME);
                taskInfoSelects.add(TASK_ACTUAL_START_DATE_ATTR);
                taskInfoSelects.add(TASK_ACTUAL_COMPLETION_DATE_ATTR);
                taskInfoSelects.add(DomainConstants.SELECT_CURRENT);
                taskInfoSelects.add(DomainConstants.SELECT_POLICY);
                Map taskInfoMap = task.getInfo(context, taskInfoSelects);
                String taskName = (String) taskInfoMap.get(DomainConstants.SELECT_NAME);
                String actualStartDate_dupArr = (String) taskInfoMap.get(TASK_ACTUAL_START_DATE_ATTR);
                String actualCompletionDate_dupArr = (String) taskInfoMap.get(TASK_ACTUAL_COMPLETION_DATE_ATTR);

                eMatrixDateFormat.getFormattedInputDateTime(context, dateFormat.format(date1).trim(), "08:00:00 AM",
                        clientTZOffset, locale);
                try {
                    String currentState = (String) taskInfoMap.get(DomainConstants.SELECT_CURRENT);
                    String taskPolicy = (String) taskInfoMap.get(DomainConstants.SELECT_POLICY);

                    HashMap eachTaskMap = new HashMap(1);
                    HashMap updateDatesMap = new HashMap(1);
                    updateDatesMap.put("actualStartDate", date1);
                    eachTaskMap.put(taskId, updateDatesMap);
                    Task.updateDates(context, eachTaskMap, true, false);

                    if ((STATE_PROJECT_TASK_ASSIGN.equals(currentState))
                            || (STATE_PROJECT_TASK_CREATE.equals(currentState))) {
                        if (!ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(taskPolicy)) {
                            task.setState(context, stateActiveProjectTask);
                        }
                        if (ProgramCentralConstants.POLICY_PROJECT_TASK.equals(taskPolicy)) {
                            task.setState(context, stateActiveProjectTask);
                        }
                    }
                } catch (Exception e) {
                    throw e;
                }
            }
        }

    }

	/**
	 * This method is used as active check trigger for validating if a task's
	 * actual finish date can be changed or not.
	 * <p>
	 * (1). If it has Sub-Task(s) and the Sub-Task(s) status are not 'Completed'
	 * raise a error
	 * <p>
	 * (2). If Actual completion date of the task is less than the actual start
	 * date, raise error
	 * <p>
	 * <br>
	 *
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            holds the task id, the old value and the new value
	 * @return 0 when the check passes
	 * @throws Exception
	 *             if the operation fails or the check does not pass
	 */
	public int triggerCheckActualFinishDate(Context context, String[] args) throws Exception {

		// a blank new value is not checked, it would fail on date parsing
		String sNewValue = args[2];
		if (null != sNewValue && !"".equalsIgnoreCase(sNewValue) && !"null".equalsIgnoreCase(sNewValue)) {
			String oldDate = args[1];
			String taskId = args[0];
			String TASK_ACTUAL_START_DATE_ATTR = "attribute["
					+ PropertyUtil.getSchemaProperty(context, "attribute_TaskActualStartDate") + "]";
			TimeZone timezone = TimeZone.getTimeZone(context.getSession().getTimezone());
			double millis = (-1.0 * timezone.getRawOffset());
			millis = millis / (1000 * 60 * 60);
			double clientTZOffset = new Double(millis);
			int format = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			Locale locale = context.getLocale();

			DateFormat dateFormat = DateFormat.getDateTimeInstance(format, format, locale);
			Date date = eMatrixDateFormat.getJavaDate(args[2],locale);
			Calendar actualDate = Calendar.getInstance();
			actualDate.setTime(date);
			String newDate = dateFormat.format(actualDate.getTime());

			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.SECOND, 0);
			cal.set(Calendar.MILLISECOND, 0);
			Date currentDate = cal.getTime();

			// checking if EPM is Installed
			if (ProjectSpace.isEPMInstalled(context)) {
				blockValue = "";
			}

			if (newDate == null)
				newDate = "";
			if (oldDate == null)
				oldDate = "";
			if (!newDate.equals(oldDate)) {
				StringList taskInfoSelects;
				String actualStartDate;
				Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,
						"PROGRAM");
				task.setId(taskId);

				String taskPolicyName = PropertyUtil.getSchemaProperty(context, "policy_ProjectTask");
				String stateCompleteProjectTask = PropertyUtil.getSchemaProperty(context, "policy", taskPolicyName,
						"state_Complete");

				Date date1 = dateFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,
						eMatrixDateFormat.getFormattedInputDateTime(context, newDate, "05:00:00 PM", clientTZOffset, locale),
						true, format, clientTZOffset,locale));

                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date1);
                calendar.set(Calendar.HOUR_OF_DAY, 0);
                calendar.set(Calendar.MINUTE, 0);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                date1 = calendar.getTime();

                taskInfoSelects = new StringList(4);
                taskInfoSelects.add(DomainConstants.SELECT_NAME);
                taskInfoSelects.add(DomainConstants.SELECT_TYPE);
                taskInfoSelects.add(TASK_ACTUAL_START_DATE_ATTR);
                taskInfoSelects.add(SELECT_HAS_SUBTASK);
                Map taskInfoMap = task.getInfo(context, taskInfoSelects);
                String taskName = (String) taskInfoMap.get(DomainConstants.SELECT_NAME);
                String taskType = (String) taskInfoMap.get(DomainConstants.SELECT_TYPE);

                actualStartDate = (String) taskInfoMap.get(TASK_ACTUAL_START_DATE_ATTR);

				if (null == actualStartDate || ("").equals(actualStartDate) || "null".equalsIgnoreCase(actualStartDate)) {
					String defaultStartDate = eMatrixDateFormat.getFormattedInputDateTime(context, newDate,
							"08:00:00 AM", clientTZOffset, locale);
					task.setAttributeValue(context, ATTRIBUTE_TASK_ACTUAL_START_DATE, defaultStartDate);
					actualStartDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, defaultStartDate, true, format,
							clientTZOffset,locale);
				}
				// every Sub-Task has to be complete
				boolean hasSubTask = Boolean.valueOf((String) taskInfoMap.get(SELECT_HAS_SUBTASK)).booleanValue();

				if (hasSubTask) {
					String selectSubTask = "from[" + RELATIONSHIP_SUBTASK + "].to." + DomainConstants.SELECT_CURRENT;

					StringList statusList = task.getInfoList(context, selectSubTask);
					for (int i = 0; i < statusList.size(); i++) {
						// if any of Sub Task is not in Complete state the error
						// message will be displayed accordingly to check the
						// Sub-Task(s) status and change the Actual Date
						if (!STATE_PROJECT_SPACE_COMPLETE.equals(statusList.get(i))) {
							String strerrmsg = "emxProgramCentral.Alert.InvalidTaskActualFinishDate";
							String[] strKeys = { "taskName", "taskType" };
							String[] strValues = { taskName, taskType };
							String errMsg = emxProgramCentralUtilClass.getMessage(context, strerrmsg, strKeys, strValues,
									null);
							emxContextUtilBase_mxJPO.mqlNotice(context, errMsg);
							throw new MatrixException(errMsg);
						}
					}
				}

				// Actual completion date of the task can not be less than the
				// actual start date
				long dateMillisecond = Date.parse(actualStartDate);
				cal.setTime(new Date(dateMillisecond));
				cal.set(Calendar.HOUR_OF_DAY, 0);
				cal.set(Calendar.MINUTE, 0);
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);

				if (date1.compareTo(cal.getTime()) < 0) {
					String strerrmsg = "emxProgramCentral.Alert.InvalidActualTaskEndDate";
					String[] strKeys = { "taskName", "taskType" };
					String[] strValues = { taskName, taskType };
					String errMsg = emxProgramCentralUtilClass.getMessage(context, strerrmsg, strKeys, strValues, null);
					emxContextUtilBase_mxJPO.mqlNotice(context, errMsg);
					throw new MatrixException(errMsg);
				}

			}

		}

		return 0;
	}
}

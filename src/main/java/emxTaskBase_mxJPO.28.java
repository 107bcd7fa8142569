import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * Cell-access methods return one "true"/"false" per row of objectList, in the same order. Row i of
 * the result is read from element i of the fetched list, so the fetch must keep the order of the
 * ids passed in. An empty objectList gives an empty list.
 */
public class emxTaskBase_mxJPO extends Task {

    private static final String SELECT_IS_TASK_MANAGEMENT = "type.kindof[" + ProgramCentralConstants.TYPE_TASK_MANAGEMENT + "]";
    /**
     * Resolved once, when the class loads, from the symbolic state names of the project task
     * policy.
     */
    public static final String STATE_PROJECT_TASK_REVIEW = PropertyUtil.getSchemaProperty("policy", emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Review");
    public static final String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", emxTaskBase_mxJPO.POLICY_PROJECT_TASK, "state_Complete");
    /**
     * Static, so it is shared by every instance and call. Each cell-access method overwrites it
     * with the current request's "invokeFrom" value, which may be null.
     */
    protected static String invokeFromODTFile = "";
    
    /**
     * Function allows the Type column cell to be editable or not depending on
     * whether the object is a kind of Task Management and its current state
     * is Create or Assign
     *
     *
     * @param context
     * @param args
     * @return StringList containing true or false values for each row(of the
     * master table) indicating whether that row should be editable or not
     * @throws MatrixException
     */
    public StringList isTypeCellEditable(matrix.db.Context context, String[] args) throws MatrixException {
	long startTime = System.currentTimeMillis();
	try {
	    StringList accessList = new StringList();
	    Map programMap = (Map) JPO.unpackArgs(args);
	    MapList objectList = (MapList) programMap.get("objectList");
	    // A null objectList fails here and is thrown on as a MatrixException.
	    final int LIST_SIZE = objectList.size();
	    String[] objectIds = new String[LIST_SIZE];
	    for (int i = 0; i < LIST_SIZE; i++) {
		Map map = (Map) objectList.get(i);
		objectIds[i] = (String) map.get(SELECT_ID);
	    }

	    StringList objectSelects = new StringList(2);
	    objectSelects.addElement(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
	    objectSelects.addElement(SELECT_CURRENT);
	   
	    BusinessObjectWithSelectList objectWithSelectList = null;
	    invokeFromODTFile = (String) programMap.get("invokeFrom");
	    
	    // "TestCase" in any case picks the overload that takes an extra false argument. Any other
	    // value, including null, uses the three-argument call.
	    if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
	    	objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, objectSelects,false);
	    }
	    else{
	    	objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, objectSelects);
	    }
	    for (int i = 0; i < LIST_SIZE; i++) {
		BusinessObjectWithSelect objectWithSelect = (BusinessObjectWithSelect) objectWithSelectList.getElement(i);
		String state = objectWithSelect.getSelectData(SELECT_CURRENT);
		String strisTaskManagement = objectWithSelect.getSelectData(SELECT_IS_TASK_MANAGEMENT);

		// Only Task Management kinds in Create or Assign are editable. Any other type or state
		// gives "false".
		if ("true".equalsIgnoreCase(strisTaskManagement) && (ProgramCentralConstants.STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(state) || ProgramCentralConstants.STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(state))) {
		    accessList.add("true");
		} else {
		    accessList.add("false");
		}
	    }
	    DebugUtil.debug("Total time taken by isTypeCellEditable:" + (System.currentTimeMillis() - startTime));
	    return accessList;

	} catch (Exception e) {
	    // The trace is printed before the exception is wrapped and thrown on.
	    e.printStackTrace();
	    throw new MatrixException(e);
	}
    }

    /**
     * Function allows the Task Summary column cell to be editable or not
     * depending on whether the object is a summary task; summary tasks are
     * not editable.
     *
     * @param context
     * @param args
     * @return StringList containing true or false values for each row(of the
     * master table) indicating whether that row should be editable or not
     * @throws MatrixException
     */
    public StringList isSummaryTaskCellEditable(matrix.db.Context context, String[] args) throws matrix.util.MatrixException {
	long startTime = System.currentTimeMillis();
	try {
	    StringList accessList = new StringList();
	    Map programMap = (HashMap) JPO.unpackArgs(args);
	    MapList objectList = (MapList) programMap.get("objectList");
	    final int LIST_SIZE = objectList.size();
	    String[] objectArray = new String[LIST_SIZE];
	    for (int i = 0; i < LIST_SIZE; i++) {
		Map objMap = (Map) objectList.get(i);
		objectArray[i] = (String) objMap.get(SELECT_ID);
	    }
	    BusinessObjectWithSelectList objectWithSelectList = null;
	    invokeFromODTFile = (String) programMap.get("invokeFrom");
	    if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
	    	objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectArray, new StringList(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK),false);
	    }
	    else{
	    	objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectArray, new StringList(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK));
	    }

	    for (int i = 0; i < LIST_SIZE; i++) {
		BusinessObjectWithSelect objectWithSelect = (BusinessObjectWithSelect) objectWithSelectList.getElement(i);
		String state = objectWithSelect.getSelectData(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);

		// The result is inverted: summary tasks are locked and every other row is editable.
		if ("true".equalsIgnoreCase(state)) {
		    accessList.add("false");
		} else {
		    accessList.add("true");
		}
	    }
	    DebugUtil.debug("Total time taken by isSummaryTaskCellEditable()::" + (System.currentTimeMillis() - startTime));
	    return accessList;
	} catch (Exception e) {
	    throw new MatrixException(e);
	}
    }

    /**
     * Function allows the Duration column cell to be editable or not. Summary
     * tasks, Gates and Milestones are not editable; Tasks and Phases are not
     * editable in the Review or Complete state.
     *
     * @param context
     * @param args
     * @return StringList containing true or false values for each row(of the
     * master table) indicating whether that row should be editable or not
     * @throws MatrixException
     */
    public StringList isDurationCellEditable(matrix.db.Context context, String[] args) throws MatrixException {
	long startTime = System.currentTimeMillis();
	try {
	    // Each list holds the named type together with its derived types, so subtypes follow the
	    // same rule as their base type.
	    Map pluginMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context, new String[]{ProgramCentralConstants.TYPE_MILESTONE, ProgramCentralConstants.TYPE_TASK, ProgramCentralConstants.TYPE_PHASE, ProgramCentralConstants.TYPE_GATE});
	    final StringList gateList =(StringList)pluginMap.get(ProgramCentralConstants.TYPE_GATE);
	    final StringList milestoneList = (StringList)pluginMap.get(ProgramCentralConstants.TYPE_MILESTONE);
	    final StringList tasksList =(StringList) pluginMap.get(ProgramCentralConstants.TYPE_TASK);
	    final StringList phaseList = (StringList)pluginMap.get(ProgramCentralConstants.TYPE_PHASE);

	    final StringList accessList = new StringList();
	    Map programMap = (Map) JPO.unpackArgs(args);
	    MapList objectList = (MapList) programMap.get("objectList");
	    final int LIST_SIZE = objectList.size();
	    String[] objectIds = new String[LIST_SIZE];
	    for (int i = 0; i < LIST_SIZE; i++) {
		Map map = (Map) objectList.get(i);
		objectIds[i] = (String) map.get(SELECT_ID);
	    }

	    StringList objectSelects = new StringList(3);
	    objectSelects.add(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);
	    objectSelects.add(SELECT_CURRENT);
	    objectSelects.add(SELECT_TYPE);
	    BusinessObjectWithSelectList objectWithSelectList = null;
	    invokeFromODTFile = (String) programMap.get("invokeFrom");
	    if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
	    	objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, objectSelects,false);
	    }
	    else{
	    	objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, objectSelects);
	    }
	    // Checks run in order: summary task first, then Gate or Milestone, then the
	    // Review/Complete state for Phase or Task. Types in none of the lists stay editable.
	    objectWithSelectList.forEach((final BusinessObjectWithSelect objectWithSelect) -> {
		String hasChild = objectWithSelect.getSelectData(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);

		if ("true".equalsIgnoreCase(hasChild)) {
		    accessList.add("false");
		} else {
		    String type = objectWithSelect.getSelectData(SELECT_TYPE);

		    if (gateList.contains(type) || milestoneList.contains(type)) {
			accessList.add("false");
		    } else if (phaseList.contains(type) || tasksList.contains(type)) {
			String state = objectWithSelect.getSelectData(SELECT_CURRENT);

			if (STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(state) || STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(state)) {
			    accessList.add("false");
			} else {
			    accessList.add("true");
			}
		    } else {
			accessList.add("true");
		    }
		}
	    });

	    DebugUtil.debug("Total time taken by isDurationCellEditable()::" + (System.currentTimeMillis() - startTime));
	    return accessList;
	} catch (Exception e) {
	    throw new MatrixException(e);
	}
    }
    
    /**
     * Function determines whether the column cell "owner" should be editable
     * based on user access and the complete state of the task
     *
     * @param context
     * @param args
     * @return StringList containing true or false values for each row(of the
     * master table) indicating whether that row should be editable or not
     * @throws MatrixException
     */
    public StringList isOwnerCellEditable(matrix.db.Context context, String[] args) throws MatrixException {
	try {
	    StringList accessList = new StringList();
	    Map programMap = (HashMap) JPO.unpackArgs(args);
	    MapList objectList = (MapList) programMap.get("objectList");
	    final int LIST_SIZE = objectList.size();
	    String[] objectArray = new String[LIST_SIZE];
	    for (int i = 0; i < LIST_SIZE; i++) {
		Map objMap = (Map) objectList.get(i);
		objectArray[i] = (String) objMap.get(SELECT_ID);
	    }
	    String attrValue = "";
	    String userName = context.getUser();
	    StringList objectSelectables = new StringList();
    objectSelectables.add(SELECT_OWNER);
    objectSelectables.add(SELECT_CURRENT);
    objectSelectables.add("to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current.access[modify]");
    objectSelectables.add("to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current.access[read]");    
	    // Result maps are read by index, in the same order as objectArray.
	    MapList mapList = DomainObject.getInfo(context, objectArray, objectSelectables);
	    
	    for (int i = 0; i < LIST_SIZE; i++) {
	    	Map mapSelectResult = (Map) mapList.get(i);
		
	    	String ACCESS_KEY = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current.access[modify]";
	    	String MODIFY_ACCESS = (String)mapSelectResult.get(ACCESS_KEY);
	    	ACCESS_KEY = "to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current.access[read]";	    	
	    	String READ_ACCESS = (String)mapSelectResult.get(ACCESS_KEY);		

	    	String ownerName = (String) mapSelectResult.get(SELECT_OWNER);
	        boolean ownerFlag = userName.equalsIgnoreCase(ownerName);
	        String state = (String) mapSelectResult.get(SELECT_CURRENT);
			boolean completed = ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equals(state);
			// Editable only when the task is not Complete and either the modify access on the
			// access-list path is "true", or the read access is "true" and the context user owns
			// the task. The owner name is compared without regard to case. A missing select value
			// counts as no access.
			if ((!completed && ProgramCentralUtil.isNotNullString(MODIFY_ACCESS) && MODIFY_ACCESS.equalsIgnoreCase("true")) || (!completed && ProgramCentralUtil.isNotNullString(READ_ACCESS) && READ_ACCESS.equalsIgnoreCase("true") && ownerFlag)) {
			    accessList.add("true");
			} else {
			    accessList.add("false");
			}
	    }
	    return accessList;
	} catch (Exception e) {
	    throw new MatrixException(e);
	}
    }
    
    /**
     * args[0] is the parent task id and args[1] is the subtask id. Returns 0 when nothing is done
     * or the parent was moved, and 1 on any exception.
     */
    public int triggerPropagateTaskInfoToParent(Context context, String[] args) throws Exception {
	int status = 0;
	try {
	    // When the IsExperiment RPE value is "true", propagation is skipped and 0 is returned.
	    String isExperimentPropertyVal = PropertyUtil.getGlobalRPEValue(context, "IsExperiment");
	    if("true".equalsIgnoreCase(isExperimentPropertyVal)) {
		return 0;
	    }
	    boolean singleSubTaskExists = false;
	    String taskId = args[0];
	    String subTaskId = args[1];
	    // Subtask ids are dumped with "|" between them. Exactly one piece after splitting means
	    // the parent has a single subtask. Empty or null output, or two or more subtasks, ends the
	    // trigger with 0.
	    String outputFromMql = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump $3", true, new String[]{taskId, "from[Subtask].id", "|"});
	    if (null != outputFromMql && !outputFromMql.isEmpty()) {
		String[] subTaskArr = outputFromMql.split("\\|");
		singleSubTaskExists = subTaskArr.length == 1;
	    }
	    if (!singleSubTaskExists) {
		return status;
	    }

	    StringList selectStmts = new StringList(3);
	    selectStmts.add(SELECT_CURRENT);
	    selectStmts.add("state");
	    selectStmts.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
	    // Element 0 is the parent task and element 1 is the subtask, following the order of the id
	    // array.
	    BusinessObjectWithSelectList objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{taskId, subTaskId}, selectStmts, true);
	    BusinessObjectWithSelect taskWithSelect = (BusinessObjectWithSelect) objectWithSelectList.getElement(0);
	    String isTemplate = taskWithSelect.getSelectData(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
	    // Tasks under a project template are never moved.
	    if ("true".equalsIgnoreCase(isTemplate)) {
		return status;
	    }
	    BusinessObjectWithSelect subTaskWithSelect = (BusinessObjectWithSelect) objectWithSelectList.getElement(1);
	    StringList subTaskStates = subTaskWithSelect.getSelectDataList("state");
	    StringList taskStates = taskWithSelect.getSelectDataList("state");
	    String taskCurrent = taskWithSelect.getSelectData(SELECT_CURRENT);
	    String subTaskCurrent = subTaskWithSelect.getSelectData(SELECT_CURRENT);
	    // The subtask's position is used as an index into the parent's state list, so both lists
	    // are taken to share one order. For example, with states Create, Assign, Active, Review,
	    // Complete, a parent in Active (2) and a subtask in Assign (1) moves the parent to
	    // taskStates[1], which is Assign. If either current state is not found, indexOf gives -1.
	    // If it is the subtask's, get(-1) throws and the trigger returns 1.
	    int indexMainTask = taskStates.indexOf(taskCurrent);
	    int indexSubTask = subTaskStates.indexOf(subTaskCurrent);
	    // Move the parent task back to the state of its only subtask
	    if (indexMainTask > indexSubTask) {
		String nextState = (String) taskStates.get(indexSubTask);
		Task task = new Task(taskId);
		task.setState(context, nextState);
	    }
	} catch (Exception e) {
	    // Any failure, including a bad args array, is reported only as status 1. The exception
	    // itself is dropped.
	    status = 1;
	}
	return status;
    }

    /**
     ** This Function returns the choices for the report year (Fiscal or Calendar).
     * @param context
     * @param args
     * @return Map
     * @throws Exception
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    @SuppressWarnings("rawtypes")
    public Map getReportYearBy(matrix.db.Context context, String[] args) throws Exception {
        Map mapField = new HashMap();
        StringList strFieldChoices = new StringList();
        StringList strDisplayChoices = new StringList();
        
        // Add choices.
        String strLocLanguage = context.getLocale().getLanguage();
        String strFiscalYear = EnoviaResourceBundle.getProperty(context, "ProgramCentral", 
        				"emxProgramCentral.WeeklyTimesheetReport.ReportYearBy1.Options", strLocLanguage);
        String strCalendarYear = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
        				"emxProgramCentral.WeeklyTimesheetReport.ReportYearBy2.Options", strLocLanguage);
        // Entries at the same index pair up: index 0 is the fiscal choice and index 1 is the
        // calendar choice.
        strFieldChoices.add(0, strFiscalYear);
        strFieldChoices.add(1, strCalendarYear);
        
        strDisplayChoices.add(0, "Fiscal");
        strDisplayChoices.add(1, "Calendar");
        
        // Set the choice values and display values.
        mapField.put("field_choices", strFieldChoices);
        mapField.put("field_display_choices", strDisplayChoices);
        
        return mapField;
    }

    /**
     ** This Function returns the choices for the default time line interval (Monthly or Weekly).
     * @param context
     * @param args
     * @return Map
     * @throws Exception
     */
    @com.matrixone.apps.framework.ui.ProgramCallable
    @SuppressWarnings("rawtypes")
    public Map getDefaultTimeLineInterval(matrix.db.Context context, String[] args) throws Exception {
        Map mapField = new HashMap();
        StringList strFieldChoices = new StringList();
        StringList strDisplayChoices = new StringList();

        String strLocLanguage = context.getLocale().getLanguage();
        String strMonthly = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.WeeklyTimesheetReport." +
                "DefaultTimeLineInterval1.Options", strLocLanguage);
        String strWeekly = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.WeeklyTimesheetReport." +
                "DefaultTimeLineInterval2.Options", strLocLanguage);
        // Entries at the same index pair up: index 0 is the monthly choice and index 1 is the
        // weekly choice.
        strFieldChoices.add(0, strMonthly);
        strFieldChoices.add(1, strWeekly);

        strDisplayChoices.add(0, "Monthly");
        strDisplayChoices.add(1, "Weekly");

        // Set the choice values and display values.
        mapField.put("field_choices", strFieldChoices);
        mapField.put("field_display_choices", strDisplayChoices);

        return mapField;
    }
    public void updateTasksPercentageComplete(Context context, String[] args) throws Exception {
    }
    public void updateConstriantDates(Context context, String[] args) throws Exception {
    }
    public void updateConstriantType(Context context, String[] args) throws Exception {
    }
    public void updateEestDuration(Context context, String[] args) throws Exception {
    }
    public void updateEestStartDate(Context context, String[] args) throws Exception {
    }

    public void updateEestEndDate(Context context, String[] args) throws Exception {
    }
    public void updateTaskActStartDate(Context context, String[] args) throws Exception {
    }
    public void updateTaskActFinishDate(Context context, String[] args) throws Exception {
    }
}

import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import matrix.db.Context;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.common.util.ComponentsUtil;
import com.matrixone.apps.domain.util.DateUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.fiscal.Helper;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.program.Risk;
import java.util.Hashtable;
import matrix.db.BusinessObjectWithSelectItr;
import matrix.util.List;
import com.matrixone.apps.common.MemberRelationship;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MqlUtil;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.common.SubtaskRelationship;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.PreProcessCallable;
import matrix.db.AttributeType;
import matrix.db.Dimension;
import matrix.db.Unit;
import matrix.db.UnitItr;
import matrix.db.UnitList;

public class emxTaskBase_mxJPO extends Task
{
    // Strings for select expressions
    private static final String SELECT_ATTRIBUTE_COMMENTS = "attribute"
    + "[" + ATTRIBUTE_COMMENTS + "]";

    private static final String SELECT_ATTRIBUTE_CRITICAL_TASK = "attribute"
    + "[" + ATTRIBUTE_CRITICAL_TASK + "]";

    private static final String SELECT_IS_DELETED_SUBTASK = "to"
    + "[" + DomainConstants.RELATIONSHIP_DELETED_SUBTASK + "]";

/**
 * Walks to the parent task through Subtask and asks whether that parent is itself connected by
 * Deleted Subtask.
 */
private static final String SELECT_IS_PARENT_TASK_DELETED = "to"
    + "[" + DomainConstants.RELATIONSHIP_SUBTASK + "]"
    + ".from."
    + "to"
    + "[" + DomainConstants.RELATIONSHIP_DELETED_SUBTASK + "]";

    /**
     * Reads the comments attribute through the Deleted Subtask connection rather than from the
     * task's own attributes.
     */
    private static final String SELECT_DELETED_SUBTASK_ATTRIBUTE_COMMENTS = SELECT_IS_DELETED_SUBTASK + "." + SELECT_ATTRIBUTE_COMMENTS;
    
    private static final String SELECT_TASK_DEPENDENCY_REL_ID = "from[" + DomainObject.RELATIONSHIP_DEPENDENCY   + "].id";
    
    private static final String SELECT_SUBTASK_ATTRIBUTE_SEQUENCE_ORDER = "to"
    + "[" + DomainConstants.RELATIONSHIP_SUBTASK    + "]"
    + ".attribute"
    + "[" + DomainConstants.ATTRIBUTE_SEQUENCE_ORDER + "]";

/**
 * Predecessor selects follow Dependency from its from side, and the successor selects below follow
 * its to side. A task with several dependencies returns one value per connection.
 */
private static final String SELECT_PREDECESSOR_TASK_ATTRIBUTE_SEQUENCE_ORDER = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".to"
    + "." + SELECT_SUBTASK_ATTRIBUTE_SEQUENCE_ORDER;
    
    private static final String SELECT_SUBTASK_ATTRIBUTE_TASK_WBS = "to"
    + "[" + DomainConstants.RELATIONSHIP_SUBTASK + "]"
    + ".attribute"
    + "[" + DomainConstants.ATTRIBUTE_TASK_WBS + "]";    
    
private static final String SELECT_PREDECESSOR_TASK_ATTRIBUTE_TASK_WBS = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".to"
    + "." + SELECT_SUBTASK_ATTRIBUTE_TASK_WBS;
    
    /**
     * Path from a predecessor to its project: the predecessor's Project Access Key object, then
     * along Project Access List to the project.
     */
    private static final String SELECT_PREDECESSOR_TASK_PROJECT_NAME = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".to."
    + "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "name";
    
    private static final String SELECT_PREDECESSOR_TASK_PROJECT_TYPE = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".to."
    + "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "type";
    
    private static final String SELECT_PREDECESSOR_TASK_PROJECT_ID = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".to."
    + "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "id";
    
    
    /**
     * Schema names are resolved once, when the class loads.
     */
    private static final String ATTRIBUTE_LAG_TIME = PropertyUtil.getSchemaProperty(
        "attribute_LagTime");
    
    /**
     * inputvalue and inputunit give the lag as it was entered, together with its unit, rather than
     * a converted figure.
     */
    private static final String SELECT_PREDECESSOR_LAG_TIME_INPUT = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
	+ ".attribute" + "[" + ATTRIBUTE_LAG_TIME + "]" + ".inputvalue";
    
    private static final String SELECT_PREDECESSOR_LAG_TIME_UNITS = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".attribute" + "[" + ATTRIBUTE_LAG_TIME + "]" + ".inputunit";

    /**
     * Reads the state of the immediate Subtask parent, which may be a task rather than the
     * project.
     */
    private static final String SELECT_TASK_PROJECT_CURRENT = "to"  + "[" + RELATIONSHIP_SUBTASK + "]" + ".from." + "current";
    
    private static final String SELECT_TASK_PROJECT_TYPE = "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "type";
    
    private static final String SELECT_TASK_PROJECT_ID = "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "id";

/**
 * Returns one id per Subtask parent connection, so the result can hold more than one id.
 */
private static final String SELECT_PARENT_TASK_IDS = "to[" + DomainConstants.RELATIONSHIP_SUBTASK + "].from.id";

private static final String TOTAL_EFFORT = "Total_Effort";

private static final String SELECT_TASK_ASSIGNEE_ID = "to[" + DomainObject.RELATIONSHIP_ASSIGNED_TASKS + "].from.id";

    
    /**
     * These kindof selects return TRUE or FALSE for the type of the task's project.
     */
    private static final String SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + ProgramCentralConstants.TYPE_EXPERIMENT + "]";
    private static final String SELECT_PARENTOBJECT_KINDOF_PROJECT_BASELINE = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + ProgramCentralConstants.TYPE_PROJECT_BASELINE + "]";
    private static final String SELECT_PARENTOBJECT_KINDOF_PROJECT_TEMPLATE = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + DomainObject.TYPE_PROJECT_TEMPLATE + "]";
    private static final String SELECT_PARENTOBJECT_KINDOF_PROJECT_CONCEPT = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + DomainObject.TYPE_PROJECT_CONCEPT + "]";

    private static final String FROM_PROJECT_TEMPLATE_WBS = "FromProjectTemplateWBS";
    private static final String FROM_PROJECT_WBS = "FromProjectWBS";
    private static final String FROM_PROJECT_BASELINE_WBS = "FromProjectBaselineWBS";
    private static final String FROM_EXPERIMENT_WBS = "FromExperimentWBS";
    
    /**
     * Uses the literal attribute name instead of a schema lookup, so this string must match the
     * attribute name in the schema exactly.
     */
    private static final String SELECT_ATTRIBUTE_SCHEDULE_FROM = "attribute" + "[" + "Schedule From" + "]";
    private static final String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD = "attribute" + "[" + DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD + "]";
    
    private static final String RELATIONSHIP_CONTRIBUTES_TO = PropertyUtil.getSchemaProperty("relationship_ContributesTo");
    private static final String SELECT_CONTRIBUTES_TO_RELATIONSHIP_ID = "from[" + RELATIONSHIP_CONTRIBUTES_TO + "].id";    
    
       
    private static final String RELATIONSHIP_SHADOW_GATE = PropertyUtil.getSchemaProperty("relationship_ShadowGate");
    private static final String SELECT_SHADOW_GATE_ID = "from[" + RELATIONSHIP_SHADOW_GATE + "].id";    
    private static final String SELECT_IS_TASK_MANAGEMENT= "type.kindof["+ ProgramCentralConstants.TYPE_TASK_MANAGEMENT +"]";
    
    
    private static final String SELECT_SUCCESSOR_TASK_ATTRIBUTE_SEQUENCE_ORDER = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".from"
    + "." + SELECT_SUBTASK_ATTRIBUTE_SEQUENCE_ORDER;
    
    private static final String SELECT_SUCCESSOR_TASK_PROJECT_NAME = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".from."
    + "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "name";
    
    private static final String SELECT_SUCCESSOR_TASK_PROJECT_TYPE = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".from."
    + "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "type";

     private static final String SELECT_SUCCESSOR_TASK_PROJECT_ID = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".from."
    + "to"  + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]" + ".from."
    + "from"   + "[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "]" 
    + ".to."
    + "id";
    
    
    private static final String SELECT_SUCCESSOR_LAG_TIME_INPUT = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]"
	+ ".attribute" + "[" + ATTRIBUTE_LAG_TIME + "]" + ".inputvalue";

    private static final String SELECT_SUCCESSOR_LAG_TIME_UNITS = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]"
    + ".attribute" + "[" + ATTRIBUTE_LAG_TIME + "]" + ".inputunit";

    private static final String SELECT_SUCCESSOR_IDS = "to" + "[" + RELATIONSHIP_DEPENDENCY   + "]"
    + ".from."
    + "id";
    
    public static final String SELECT_SUCCESSOR_TYPES = "to" + "[" + RELATIONSHIP_DEPENDENCY   + "]"
           + ".attribute"
           + "[" + DependencyRelationship.ATTRIBUTE_DEPENDENCY_TYPE + "]";

    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;
    protected DomainObject _accessListObject = null;

    // Strings for select expressions

    protected   static final String SELECT_PROJECT_ACCESS_LIST_ID           = "to" + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]"+ ".from."+"id";
    protected   static final String SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID    = "to" + "[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "]"+ ".from."+"physicalid";
    
    protected   static final String SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID_FOR_PREDECESSOR    = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]" + ".to"
    + "." + SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID;
    
    protected   static final String SELECT_PROJECT_ACCESS_KEY_ID_FOR_PREDECESSOR    = "from" + "[" + RELATIONSHIP_DEPENDENCY + "]" + ".to"
    + "." + SELECT_PROJECT_ACCESS_KEY_ID;
   
    /**
     * Same access key path as the predecessor form, reached through the successor side of
     * Dependency.
     */
    protected   static final String SELECT_PROJECT_ACCESS_KEY_ID_FOR_SUCCESSOR    = "to" + "[" + RELATIONSHIP_DEPENDENCY + "]" + ".from"
    + "." + SELECT_PROJECT_ACCESS_KEY_ID; 

    // Strings for policy states
    public static final  String STATE_PROJECT_TASK_CREATE      = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Create");
    public static final  String STATE_PROJECT_TASK_ASSIGN      = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Assign");
    public static final  String STATE_PROJECT_TASK_ACTIVE      = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Active");
    public static final  String STATE_PROJECT_TASK_REVIEW      = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Review");
    public static final  String STATE_PROJECT_TASK_COMPLETE    = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");
    public static final  String STATE_PROJECT_TASK_ARCHIVE     = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_SPACE, "state_Archive");
    public static final  String STATE_BUSINESS_GOAL_CREATED    = PropertyUtil.getSchemaProperty("policy", POLICY_BUSINESS_GOAL, "state_Created");
    public static final  String STATE_BUSINESS_GOAL_ACTIVE     = PropertyUtil.getSchemaProperty("policy", POLICY_BUSINESS_GOAL, "state_Active");
    public static final String SELECT_SUBTASK_TYPE = "to"
    + "[" 
    + RELATIONSHIP_SUBTASK 
    +"]" 
    + ".from." 
    + "type"; 
    
    public static final String STATE_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete"); 
    public static final String ATTRIBUTE_PERCENT_ALLOCATION = PropertyUtil.getSchemaProperty("attribute_PercentAllocation");
    
    public static final String SELECT_FROM_SUBTASK   = "from"+"["+RELATIONSHIP_SUBTASK+"]";
    boolean _doNotRecurse   = false;
	boolean isGateOrMilestone = false;
    String  blockValue       = "";

    public  static final String START_DATE_SET_TIME = "08:00:00 AM";
    public  static final String FINISH_DATE_SET_TIME = "05:00:00 PM";
    public  static final int HOURS_PER_DAY = 8;    
    /**
     * Holds the access types granted on this instance. Entries are only ever added, so a grant
     * lasts for the object's lifetime even if rights change later.
     */
    protected ArrayList _passedAccessTypes = new ArrayList();
    protected Map _taskMap = new HashMap();
    protected Map<String,Map<String,Dataobject>> _taskSeqMap = new HashMap<String, Map<String,Dataobject>>();
    protected Set<String> promotedTasklist = new HashSet<String>();
    protected Set<String> successorIdList = new HashSet<String>();
    protected static final String COLUMN_ESTIMATED_DURATION         = "PhaseEstimatedDuration";
    protected static final String COLUMN_ESTIMATED_START_DATE       = "PhaseEstimatedStartDate";
    protected static final String COLUMN_ESTIMATED_END_DATE         = "PhaseEstimatedEndDate";
	protected static final String COLUMN_CONSTRAINT_DATE          = "Constraint Date";
    protected static final String COLUMN_CONSTRAINT_TYPE          = "ConstraintType";
    protected static final String COLUMN_ACTUAL_START_DATE         = "PhaseActualStartDate";
    protected static final String COLUMN_ACTUAL_END_DATE            = "PhaseActualEndDate";
    protected static final String COLUMN_PERCENTAGE            = "Complete";
    protected static final String COLUMN_PREDECESSOR_FLATTENED        = "Predecessor";
    protected static final String COLUMN_PREDECESSOR_STRUCTURED        = "Dependency";
    protected static final String COLUMN_WEIGHTAGE            = "Weightage";
    protected static final String KEY_START_DATE            = "Task Start Date";
    protected static final String KEY_FINISH_DATE            = "Task Finish Date";
    
    protected static final String SELECT_CALENDAR_DATE = "from" + "[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "]" + ".to" + "." + "modified";
    protected static final String ODT_TEST_CASE="TestCase";
    private final String KEY_CRITICAL_TASK = "CriticalTask";
    Map<String, Map<String, Map<String, String>>> _calendarCache = new HashMap<String, Map<String, Map<String, String>>>();
    protected static String invokeFromODTFile="";
    
    // Constructor
    public emxTaskBase_mxJPO(Context context, String[] args) throws Exception
    {
        // args[0] is taken as the object id. With null or empty args no id is set.
        if(args != null && args.length>0)
        {
            setId(args[0]);
        }
    }
    
    /**
     * Grants access if any one of the access types in args passes. args must not be null, and an
     * empty array returns false. Types already granted on this instance are answered from
     * _passedAccessTypes without querying again.
     */
    public boolean hasAccess(Context context, String[] args)
    throws Exception
    {
        boolean hasAccess = false;
        for (int i = 0; i < args.length; i++)
        {
            String accessType = args[i];
            // Only granted types are cached, so a type that failed is checked again on every call.
            if (_passedAccessTypes.indexOf(accessType) != -1)
            {
                hasAccess = true;
                break;
            }
            
            
            if ("TASK_ASSIGNEE".equals(accessType))
            {
                // The assignee check matches assignee names against the current user name. Any one
                // match grants access.
                hasAccess = (getAssignees(context,null,null,"name == \""+context.getUser()+"\"").size()>0);
            } 
            else if ("PROJECT_MEMBER".equals(accessType) || "PROJECT_LEAD".equals(accessType) || "PROJECT_OWNER".equals(accessType))
            {
            	// Without an access list object the role checks are skipped, and hasAccess keeps
            	// its current value.
            	DomainObject accessListObject = getAccessListObject(context);
                if (accessListObject!=null) {
                	// Each project role maps to its own level passed to checkAccess: member 28,
                	// lead 1, owner 15.
                	int accessLevel = ("PROJECT_MEMBER".equals(accessType))?28:("PROJECT_LEAD".equals(accessType))?1:15;
                	boolean ownerAccess= accessListObject.checkAccess(context, (short) accessLevel);
                	// A failed check leaves hasAccess unchanged and never clears a grant made
                	// earlier in this pass.
                	hasAccess = ownerAccess ? true : hasAccess;
                }
            }
            
            // The first granting type ends the loop, so later types in args are neither evaluated
            // nor cached.
            if (hasAccess)
            {
                _passedAccessTypes.add(accessType);
                break;
            }
        }
        return hasAccess;
    }

	/**
	 * Lists the user's assignments that are not yet done. Complete is always excluded. Create and
	 * Archive are excluded only when their policy lookups returned a state name. The Archive name
	 * comes from the project space policy, not the task policy.
	 */
	@ProgramCallable
	public Object getAssignedWBSTask(Context context,String[] args)throws Exception
	{
		Task task 				= (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK, "PROGRAM");
		StringBuffer strBuffer	= new StringBuffer();
		strBuffer.append(DomainConstants.SELECT_CURRENT);
		strBuffer.append("!='");
		strBuffer.append(STATE_PROJECT_TASK_COMPLETE);
		strBuffer.append("'");

		// Each condition is joined with " && ", giving for example current!='<complete>' &&
		// current!='<create>' && current!='<archive>'.
		if(!"".equals(STATE_PROJECT_TASK_CREATE))
		{
			strBuffer.append(" && ");
			strBuffer.append(DomainConstants.SELECT_CURRENT);
			strBuffer.append("!='");
			strBuffer.append(STATE_PROJECT_TASK_CREATE);
			strBuffer.append("'");
		}
		if(!"".equalsIgnoreCase(STATE_PROJECT_TASK_ARCHIVE))
		{
			strBuffer.append(" && ");
			strBuffer.append(DomainConstants.SELECT_CURRENT);
			strBuffer.append("!='");
			strBuffer.append(STATE_PROJECT_TASK_ARCHIVE);
			strBuffer.append("'");
		}
		return getMyTasks(context, args, strBuffer.toString());
	}

	/**
	 * Lists only assignments whose current state equals the Complete state name.
	 */
	@ProgramCallable
	public Object getCompletedWBSTask(Context context,String[] args)throws Exception
	{
		Task task 	= (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK, "PROGRAM");
		return getMyTasks(context, args, DomainConstants.SELECT_CURRENT+"=='"+STATE_PROJECT_TASK_COMPLETE+"'");
	}

	/**
	 * Returns exactly one cell per objectList row, in row order. A cell holds an HTML select of
	 * dependency types, plain text for export or level-0 rows, or an empty string when the row
	 * disables selection.
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Object getPredecessorTypes(Context context, String[] args) throws Exception {
		StringList slPredecessorHTML = new StringList();
		StringList taskIDList		= new StringList();
		HashMap programMap = (HashMap) JPO.unpackArgs(args);
		String objectId = (String) programMap.get("objectId");
		String language = context.getSession().getLanguage();

		MapList objectList = (MapList)programMap.get("objectList");
		Iterator objectsListItr = objectList.iterator();


		Map paramList = (Map)programMap.get("paramList");
		String selectedTable					= (String)paramList.get("selectedTable");
		String selectedTaskId		 = (String)paramList.get("selectedTaskId");

		StringList dependencyTypeList	 = getDependencyTypes(context);
		Task task 							 = (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK, "PROGRAM");

		task.setId(selectedTaskId);

		// When no selectedTaskId is passed, the predecessors are read from the paramList objectId
		// instead.
		if(null==selectedTaskId)
		{
			String projTaskId = (String)paramList.get("objectId");
			task 	= (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK, "PROGRAM");
			task.setId(projTaskId);
		}

		StringList objectSelects  				= new StringList(1);
		StringList relationshipSelects		= new StringList(1);
		Task parentTaskId         				= task;
		objectSelects.add(DomainConstants.SELECT_ID);
		relationshipSelects.add(DependencyRelationship.SELECT_DEPENDENCY_TYPE);

		MapList mapPredecessoTasks = task.getPredecessors(context,objectSelects,relationshipSelects,null);
		// Maps each predecessor id to every dependency type already linked to it. For example, two
		// connections to the same predecessor with different types give a list of two, and both
		// types are then left out of that row's dropdown.
		Map predecessorMap				 = new HashMap();

		for (int i = 0; i < mapPredecessoTasks.size(); i++)
		{
			Map higherLevelChildMap	= (Map)mapPredecessoTasks.get(i);
			String taskID = (String)higherLevelChildMap.get(DomainConstants.SELECT_ID);
			String depType		=	(String)higherLevelChildMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			if(predecessorMap.containsKey(taskID))
			{
				ArrayList arPredecessorType = (ArrayList)predecessorMap.get(taskID);
				arPredecessorType.add(depType);
				predecessorMap.put(taskID,arPredecessorType);
			}
			else
			{
				ArrayList arPredecessorType 					= new ArrayList();
				arPredecessorType.add(depType);
				predecessorMap.put(taskID,arPredecessorType);
			}
		}

		Set taskSet = predecessorMap.keySet();

		// Labels are read by the same index j as dependencyTypeList, so the two lists must stay in
		// the same order and length.
		StringList i18StrDepTypeList	 	= i18nNow.getAttrRangeI18NStringList( PropertyUtil.getSchemaProperty(context, "attribute_DependencyType" ),dependencyTypeList, language );
		String reportFormat = (String)paramList.get("reportFormat");
		// Any non-null reportFormat, even an empty one, switches every row to plain text.
		boolean isExport = false;
		if(reportFormat != null){
			isExport = true;
		}
		boolean isStructureCommand = false;
		// Every table except PMCAddTaskDependencyTable is treated as a structure command. There
		// the row's current dependency is preselected, and level-0 rows also get a dropdown.
		if(!"PMCAddTaskDependencyTable".equals(selectedTable)){
			isStructureCommand = true;
		}
		while(objectsListItr.hasNext()){
			Map objectMap	= (Map)objectsListItr.next();

			String dependency = (String)objectMap.get("dependency");
			String oldDependencyType = "";

			if(ProgramCentralUtil.isNotNullString(dependency)){
				oldDependencyType = dependency;
			}

			String taskId1 = (String)objectMap.get("id");

			String connID = (String)objectMap.get("id[connection]");
			ArrayList nonSelectedTypeList			= new ArrayList();
			if(taskSet.contains(taskId1)) {
				nonSelectedTypeList		 = (ArrayList)predecessorMap.get(taskId1);
			}

			String level = (String)objectMap.get("level");
			StringBuffer selectBuff = new StringBuffer("");

			boolean isTableCheck = true;
			// Rows flagged disableSelection get an empty cell, not a dropdown.
			if("true".equalsIgnoreCase(XSSUtil.encodeForHTML(context,(String)objectMap.get("disableSelection")))){
				isTableCheck = false;
			}

			if(!isTableCheck) {
				selectBuff = selectBuff;
			} else {
				// In the add-dependency table the level-0 row only shows its existing dependency
				// as text.
				if("0".equals(level) && !isStructureCommand){
					selectBuff.append(oldDependencyType);
				} else {
					if(!isExport){
						selectBuff = new StringBuffer("<select ");
						selectBuff.append("name=\"");
						selectBuff.append(XSSUtil.encodeForHTML(context, connID));
						selectBuff.append("\" >");
						if(isStructureCommand){
							// Encoded so it compares equal to the encoded option values built
							// below.
							oldDependencyType	= XSSUtil.encodeForHTML(context,oldDependencyType);
						}

						for (int j = 0; j < dependencyTypeList.size(); j++) {
							String dependencyType =XSSUtil.encodeForHTML(context,(String)dependencyTypeList.elementAt(j));
							// skip dependency types this predecessor already uses
							if(nonSelectedTypeList.contains(dependencyType)){
								continue;
							} else{
								selectBuff.append("<option ");

								selectBuff.append("value=\"");
								selectBuff.append(dependencyType);
								selectBuff.append("\"");
								if(isStructureCommand && oldDependencyType.equals(dependencyType))
									selectBuff.append(" selected='selected' ");

								selectBuff.append(">");

								// The label is taken by the original index j, so skipping an
								// option with continue does not shift later labels.
								selectBuff.append((String)i18StrDepTypeList.elementAt(j));
								selectBuff.append("</option> ");
							}
						}

						selectBuff.append("</select>");
					}else{
						selectBuff.append(oldDependencyType);
					}// end of else if(!isExport)

				}// end of else if("0".equals(level))
			}
			// A cell is added for every row, even an empty one, so the result stays aligned with
			// objectList.
			slPredecessorHTML.add(selectBuff.toString());
		}

		return slPredecessorHTML;
	}

	/**
	 * getAllWBSTask: used to populate the ALL WBSTasks view
	 * @param context
	 * @param args
	 * @return Object
	 * @throws Exception
	 */
	@ProgramCallable
	public Object getAllWBSTask(Context context,String[] args)throws Exception
	{
		// Excludes assignments whose project, reached through the access key and access list, sits
		// in the hold or the cancel state.
		StringBuffer strBuffer	= new StringBuffer();
		strBuffer.append("to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current!='"+ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD+"'");
		strBuffer.append(" && ");
		strBuffer.append("to[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY + "].from.from[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.current!='"+ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL+"'");

		return getMyTasks(context, args, strBuffer.toString());
	}

	/**
	 * getMyTasks: returns the tasks assigned to the context user that match the where clause.
	 * Any failure yields whatever list was built so far.
	 * @param context
	 * @param args
	 * @param whereClause
	 * @return MapList
	 * @throws Exception
	 */
	public Object getMyTasks(Context context,String[] args,String whereClause)throws Exception
	{
		// The license is checked before any query runs.
		ComponentsUtil.checkLicenseReserved(context, ProgramCentralConstants.PGE_PRG_LICENSE_ARRAY);
		Task task 											= (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK, "PROGRAM");
		MapList mapList										= null;
		try{
			Person person										= Person.getPerson(context);
			StringList projectSelectables		= new StringList(3);
			projectSelectables.add(Task.SELECT_PROJECT_NAME_FROM_TASK);
			projectSelectables.add(Task.SELECT_PROJECT_ID_FROM_TASK);
			projectSelectables.add(Task.SELECT_PROJECT_TYPE_FROM_TASK);
			// The same select list is used for both object and relationship selects.
			projectSelectables.add(DomainConstants.SELECT_ID);
			projectSelectables.add(ProgramCentralConstants.SELECT_SUMMARY);
			mapList									= ProgramCentralUtil.getAssignments(context,person,true,true,null,projectSelectables,projectSelectables, whereClause);
			// Hold/cancel removal runs before the Experiment filter. Both steps rely on the id and
			// project type fields fetched above.
			mapList									= removeTasksWithProjectInHoldOrCancel(context,mapList);
			mapList         						= hideExperimentTask(context,mapList);
		} catch(Exception e){
			throw e;
		} finally{
			return mapList;
		}
	}

	/**
	 * This Method will hide Experiment Task Type from Common WBS View and All WBS View.
     *
	 * @param context
	 * @param objectList	  List of MapList objects
	 * @return MapList
	 * @throws MatrixException
	 */
	private static MapList hideExperimentTask(Context context, MapList objectList) throws MatrixException
	{
		MapList finalList = new MapList();
		String []  Idlists= new String[objectList.size()];
		for(int i=0;i<objectList.size();i++){
			Map<?,?> map = (Map<?,?>)objectList.get(i);
			String projectType = (String)map.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);

			if(!projectType.equalsIgnoreCase(ProgramCentralConstants.TYPE_EXPERIMENT)){
				finalList.add(map);
			}

		}

		return finalList;
	}

	/**
	 * This Method will remove Tasks belongs to Project Which are on Hold Cancel from Common WBS View and All WBS View.
     *
	 * @param context
	 * @param objectList	  List of MapList objects
	 * @return MapList
	 * @throws MatrixException
	 */
	public static MapList removeTasksWithProjectInHoldOrCancel(Context context,MapList objectList) throws MatrixException
	{
		try{

			MapList oldList = new MapList();
			// Each row costs two reads: one for the task's project and one for that project's
			// policy.
			for(int i = 0; null != objectList && i < objectList.size(); i++){
				Map<?,?> objectMap = (Map<?,?>)objectList.get(i);
				String taskId = (String)objectMap.get("id");
				Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, DomainConstants.TYPE_PROGRAM);
				if(null!= taskId && !"".equals(taskId)) {
					task.setId(taskId);
				}

				StringList objSellList = new StringList();
				objSellList.add("id");
				Map<?,?> projectMap = task.getProject(context, objSellList);
				String projectId = (String)projectMap.get("id");

				ProjectSpace project =(ProjectSpace)DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_SPACE, DomainConstants.TYPE_PROGRAM);
				project.setId(projectId);

				String projectPolicy = project.getInfo(context, "policy");

				// Rows are dropped by project policy, not by state. removeAll matches rows by map
				// equality, so any row equal to a dropped row goes as well.
				if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(projectPolicy)){
					oldList.add(objectMap);
				}
			}
			if(objectList != null){
				objectList.removeAll(oldList);
			}
		}catch(Exception e){
			throw new MatrixException(e);
		}
		return objectList;
	}


	/**
	 * Returns one entry per row. In export mode the entry is the status text; otherwise it is a
	 * coloured HTML marker with that text as its title.
	 */
	public Vector getStatusIcon(Context context, String[] args) throws Exception
    {
		
    	long  time = System.currentTimeMillis();
		
        Map programMap    = (Map)   JPO.unpackArgs(args);
        Map paramList     = (Map)   programMap.get("paramList");
        String strExportFormat = (String) paramList.get("exportFormat");
		
        MapList objectList      = (MapList) programMap.get("objectList");
		String invokeFrom = (String)programMap.get("invokeFrom");

        int objectListSize = objectList.size();
        String[] arrTaskIds 		= new String[objectListSize];

        for(int i = 0; i < objectListSize; i++)
        {
            Map selectedTaskMap = (Map)objectList.get(i);
            String taskId        = (String)selectedTaskMap.get(DomainConstants.SELECT_ID);
            arrTaskIds[i]        = taskId;
        }


        Vector vCompletePercentage = new Vector(objectListSize);
		StringList relatedSelects = new StringList(4);
		relatedSelects.add(SELECT_PERCENT_COMPLETE);
		relatedSelects.add(SELECT_TASK_ACTUAL_START_DATE);
		relatedSelects.add(SELECT_TASK_ACTUAL_FINISH_DATE);
		relatedSelects.add(SELECT_TASK_ESTIMATED_FINISH_DATE);

		BusinessObjectWithSelectList oList=null;

		if("TestCase".equalsIgnoreCase(invokeFrom)){
		  oList = ProgramCentralUtil.getObjectWithSelectList(context, arrTaskIds, relatedSelects, true);
		}
		else
		{
		  oList = ProgramCentralUtil.getObjectWithSelectList(context, arrTaskIds, relatedSelects);
		}

        String sEmpty                   ="";
        String COLOR_ON_TIME            ="completedOnTime";
        String COLOR_LATE               ="completedLate";
        String COLOR_BEHIND_SCHEDULE    ="behindSchedule";

		String language            = context.getLocale().getLanguage();

        String ONTIME = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.OnTime", language);
        String LATE = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.Common.Late", language);
        String BEHIND_SCHEDULE = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.Common.Legend.BehindSchedule", language);

		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(), Locale.US);
		// The time of day is cleared so that a task due today does not count as late.
		Date nowDate = Helper.cleanTime(Calendar.getInstance().getTime());

		String behindSchedthreshold = EnoviaResourceBundle.getProperty(context, "eServiceApplicationProgramCentral.SlipThresholdYellowRed");
		// A threshold property that is not an integer makes the whole call fail.
		int BEHIND_SCHEDULE_THRESHOLD = Integer.parseInt(behindSchedthreshold);

        for(int i = 0; i < objectListSize; i++)
        {
            // Assumes oList comes back in the same order as arrTaskIds.
            BusinessObjectWithSelect subObject = (BusinessObjectWithSelect)oList.getElement(i);

			String pctComplete = subObject.getSelectData(Task.SELECT_PERCENT_COMPLETE);
			String estFinishDate = subObject.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
			String actualFinishDate = subObject.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ACTUAL_FINISH_DATE);
			String actualStartDate = subObject.getSelectData(Task.SELECT_TASK_ACTUAL_START_DATE);

			String icon = sEmpty;
			String description = sEmpty;

			// An estimated finish that cannot be parsed leaves the row with an empty description
			// and a blank marker.
			Date estDate;
			try {
				estDate = simpleDateFormat.parse(estFinishDate);

				// Only the exact string "100.0" counts as finished; "100" would fall through to
				// the unfinished branch.
				if ("100.0".equals(pctComplete)){
					if (UIUtil.isNotNullAndNotEmpty(actualFinishDate)) {
						Date actfinishDate = simpleDateFormat.parse(actualFinishDate);

						// Finishing on the estimated date still counts as on time.
						if(actfinishDate.before(estDate) || actfinishDate.equals(estDate)){
							description = ONTIME;
							icon = COLOR_ON_TIME;
						}else{
							description = LATE;
							icon = COLOR_LATE;
						}
					} else {
						// Finished with no actual finish date: the actual start must fall strictly
						// before the estimate to count as on time. With no start date either, the
						// row stays blank.
						if (UIUtil.isNotNullAndNotEmpty(actualStartDate)) {
							Date actStartDate = simpleDateFormat.parse(actualStartDate);
							if (actStartDate.before(estDate)) {
								description = ONTIME;
								icon = COLOR_ON_TIME;
							}
							else {
								description = LATE;
								icon = COLOR_LATE;
							}
						}
					}
				}else{
					// An unfinished task past its estimate is red ("late"). Otherwise, if the
					// estimate is at most the threshold away, it is marked behind schedule. For
					// example, with a threshold of 5 and an estimate 3 days out, the row is behind
					// schedule.
					if(nowDate.after(estDate))
					{
						description = LATE;
						icon = "late";
					}else{
						long diff = DateUtil.computeDuration(nowDate, estDate);

						if(diff<=BEHIND_SCHEDULE_THRESHOLD){
							description = BEHIND_SCHEDULE;
							icon = COLOR_BEHIND_SCHEDULE;
						}
					}
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}

		    if(ProgramCentralUtil.isNotNullString(strExportFormat)){
				vCompletePercentage.add(description);
			}else{
				if(COLOR_ON_TIME.equals(icon)){
					vCompletePercentage.add("<div style=\"background:#6FBC4B;width:11px;height:11px;border-radius:50px;margin:auto;\" title=\""+description+"\"> </div>");
				}else if(COLOR_LATE.equals(icon)){
					vCompletePercentage.add("<div style=\"background:#6FBC4B;width:11px;height:11px;border-radius:50px;margin:auto;\" title=\""+description+"\"> </div>");
				}else if(COLOR_BEHIND_SCHEDULE.equals(icon)){
					vCompletePercentage.add("<div style=\"background: #FEE000;width:11px;height:11px;border: none;-webkit-box-sizing: content-box;-moz-box-sizing: content-box;box-sizing: content-box;font: normal 100%/normal Arial, Helvetica, sans-serif;color: rgba(0, 0, 0, 1);-o-text-overflow: clip;text-overflow: clip;-webkit-transform: rotateZ(-45deg);transform: rotateZ(-45deg);-webkit-transform-origin: 0 100% 0deg;transform-origin: 0 100% 0deg;;margin:auto;\" title=\""+description+"\"> </div>");
				}else if("late".equals(icon)){
					vCompletePercentage.add("<div style=\"background:#CC092F;width:11px;height:11px;margin:auto;\" title=\""+description+"\"> </div>");
				}else{
					vCompletePercentage.add(" ");
				}
		    }
        }
        DebugUtil.debug("Total time taken by getStatusIcon(programHTMLOutPut)::"+(System.currentTimeMillis()-time));
        return vCompletePercentage;
    }

	/**
	 * Program Method to get the Question icon
	 * @param context	the eMatrix <code>Context</code> object
	 * @param args		packed map holding objectList and paramList
	 * @return Vector which contains question icons
	 * @throws Exception if the operation fails
	 */

	public Vector getQuestionIcon (Context context, String args []) throws Exception
{
		Task task = (Task)DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "Program");

		String selectedTaskId = "";
		String typeFromSelect = "";

		String expandURL = "";

		String defaultExpandURL = "<a href=\"JavaScript:showDialog('../common/emxIndentedTable.jsp?objectId=";
		String defaultImgURL = "><img src=\"../common/images/iconStatusCheckmark.gif\" border=\"0\" alt=\"";

		String TYPE_PROJECT_TEMPLATE	= Task.TYPE_PROJECT_TEMPLATE;

		Vector vReturnTarget				  = null;
		HashMap programMap					= null;

		try {
			vReturnTarget						    = new Vector();
		programMap							    = (HashMap)JPO.unpackArgs(args);
		MapList templateTaskMaplist	= (MapList) programMap.get("objectList");

			HashMap paramList					= (HashMap)programMap.get("paramList");
		    String mode							    = (String)paramList.get("jsTreeID");

		    String tableName = (String)paramList.get("table");

			if(ProgramCentralUtil.isNullString(tableName)){
				tableName = (String)paramList.get("selectedTable");
			}

			if(ProgramCentralUtil.isNotNullString(tableName) && "PMCWBSProjectTemplateViewTableENXSBGrid".equalsIgnoreCase(tableName)){
				defaultExpandURL = "<a href=\"JavaScript:showDialog('../../common/emxNavigator.jsp?objectId=";
				defaultImgURL = "><img src=\"../../common/images/iconStatusCheckmark.gif\" border=\"0\" alt=\"";
			}

			Iterator taskTemplateItr = templateTaskMaplist.iterator();

			while(taskTemplateItr.hasNext())
			{
				expandURL = "";
			    Map mapTaskObject 			= (Map)taskTemplateItr.next();

				selectedTaskId				= (String)mapTaskObject.get(DomainConstants.SELECT_ID);

				String level					= (String)mapTaskObject.get("level");

				StringList strTaskSelects	= new StringList(2);
				strTaskSelects.add(Task.SELECT_HAS_QUESTIONS);
				strTaskSelects.add(Task.SELECT_QUESTION_ID);

				task.setId(selectedTaskId);

				typeFromSelect			= task.getType(context);

				Map tasksMap 			= null;
				// project templates carry no questions
				if(!typeFromSelect.equals(TYPE_PROJECT_TEMPLATE) )
				{
				  tasksMap = task.getInfo(context, strTaskSelects);
				}

				if(tasksMap != null)
				{
				String hasQuestion = (String)tasksMap.get(Task.SELECT_HAS_QUESTIONS);

					if(hasQuestion.equalsIgnoreCase("true"))
					{
					   expandURL = defaultExpandURL + XSSUtil.encodeForHTML(context, selectedTaskId);
					   expandURL += "&amp;table=PMCQuestionSummaryTable&amp;expandProgram=emxQuestion:getQuestionListConnectedToTask&amp;mode=taskQuestions')\"";
					   expandURL += defaultImgURL + "\"/></a>";
                    }
				}

			   vReturnTarget.add(expandURL);
			}
		} catch (Exception ex){
			throw ex;
		}
        return vReturnTarget;
	}

	/**
	 * Program Method to get the slipdays.
	 * @param context	the eMatrix <code>Context</code> object
	 * @param args		packed map holding objectList and paramList
	 * @return Vector which contains the slip days of each task
	 * @throws Exception if the operation fails
	 */
    public Vector getSlipdays(Context context, String args [])
		throws Exception
	{
		Vector result = new Vector();
        try {
			HashMap programMap = (HashMap)JPO.unpackArgs(args);

			MapList objectList = (MapList)programMap.get("objectList");
			HashMap paramList = (HashMap)programMap.get("paramList");
			String zone = (String)paramList.get("timeZone");
			// timeZone must be present and numeric. Otherwise the exception ends the loop, and
			// only the counts computed so far are returned.
			double clientTZOffset = (new Double(zone)).doubleValue();

			Locale locale = context.getLocale();
			SimpleDateFormat ENOVIA_Date_Format = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(), locale);
			Date todaysDate = null;

			int size = objectList.size();
			String[] taskIds = new String[size];
			for(int i = 0; i < size; i++)
				taskIds[i] = (String)((Map)objectList.get(i)).get(DomainConstants.SELECT_ID);

			StringList slPSTaskSelectables = new StringList(2);
			slPSTaskSelectables.add(ProjectManagement.SELECT_TASK_ACTUAL_FINISH_DATE);
			slPSTaskSelectables.add(ProjectManagement.SELECT_TASK_ESTIMATED_FINISH_DATE);

			MapList detailsList = ProgramCentralUtil.getObjectDetails(context, taskIds, slPSTaskSelectables, true);
			long slipDay = 0;
			Date taskActualFinishDate = null;
			Date taskEstimatedFinishDate = null;

            String threshold = EnoviaResourceBundle.getProperty(context, "eServiceApplicationProgramCentral.SlipThresholdYellowRed");
			int warningThreshold = Integer.parseInt(threshold);
			for(int i = 0; i < size; i++){
				Map taskInfoMap =(Map) detailsList.get(i);
				slipDay = 0;
			String actualFinishDate = (String)taskInfoMap.get(ProjectManagement.SELECT_TASK_ACTUAL_FINISH_DATE);
			String estFinishDate = (String)taskInfoMap.get(ProjectManagement.SELECT_TASK_ESTIMATED_FINISH_DATE);

			if(ProgramCentralUtil.isNullString(estFinishDate))
			{
				result.add(slipDay+"");
			} else {
				int dateFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
					// Today is taken in the client's time zone via the offset, then re-parsed in
					// the display format.
					String todaysDateString = eMatrixDateFormat.getFormattedDisplayDateTime(ENOVIA_Date_Format.format(new Date()), clientTZOffset, locale);
					todaysDate = DateFormat.getDateTimeInstance(dateFormat, dateFormat, locale).parse(todaysDateString);

					// The estimate is parsed with Date(String) and passed through the ENOVIA
					// format, which drops any part that format does not hold.
					taskEstimatedFinishDate = ENOVIA_Date_Format.parse(ENOVIA_Date_Format.format(new Date(estFinishDate)));

					if(actualFinishDate != null && !actualFinishDate.equals("") ){
						actualFinishDate = ENOVIA_Date_Format.format(new Date(actualFinishDate));
						ENOVIA_Date_Format.parse(actualFinishDate).getTime();
						taskActualFinishDate = ENOVIA_Date_Format.parse(actualFinishDate);
						taskActualFinishDate.setHours(0);
						taskActualFinishDate.setMinutes(0);
						taskActualFinishDate.setSeconds(0);
					}
					// Hours, minutes and seconds are zeroed on all three dates so only calendar
					// days are compared.
					taskEstimatedFinishDate.setHours(0);
					taskEstimatedFinishDate.setMinutes(0);
					taskEstimatedFinishDate.setSeconds(0);
					todaysDate.setHours(0);
					todaysDate.setMinutes(0);
					todaysDate.setSeconds(0);
					// A task finished after its estimate slips by the estimate-to-finish duration
					// minus one. For example, a duration of 3 gives 2.
					if( actualFinishDate != null && !actualFinishDate.equals("")
							&& taskActualFinishDate != null
							&& taskActualFinishDate.after(taskEstimatedFinishDate)){
						slipDay = DateUtil.computeDuration(taskEstimatedFinishDate,taskActualFinishDate);
						slipDay = slipDay -1;

					} 
					// An unfinished task slips by the estimate-to-today duration minus one, and
					// only once today is past the estimate. A task not yet past its estimate stays
					// at 0.
					if( (actualFinishDate == null || actualFinishDate.equals(""))
							&& todaysDate.after(taskEstimatedFinishDate)){
						slipDay = DateUtil.computeDuration(taskEstimatedFinishDate,todaysDate);
						slipDay = slipDay -1;
					}
					result.add(slipDay+"");
				}
			}
		} catch (Exception e) {
			throw e;
		} finally {
			// any failure yields the values computed so far
			return result;
		}
	}


    /**
     * It shows assignees full name in Task table rows.
     * 1) Shows each assignees name with corresponding icon
     * 2) Allows user to view assignee details in popup window
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following input arguments:
     *    JPO arguments map which contains <object id, email attributes>
     * @returns StringList
     * @throws Exception if the operation fails
     */
	public Vector getAssigneeFullName(Context context, String args[]) throws Exception
	{
					Task taskBase = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
					Risk risk = (Risk) DomainObject.newInstance(context, DomainConstants.TYPE_RISK, "PROGRAM");
					Person person = (Person) DomainObject.newInstance(context, DomainConstants.TYPE_PERSON);
					HashMap programMap = (HashMap)JPO.unpackArgs(args);
					MapList objectList = (MapList) programMap.get("objectList"); 
					HashMap paramList = (HashMap)programMap.get("paramList");
					String objectId    = (String)paramList.get("objectId");
			        String jsTreeId    = (String)paramList.get("jsTreeID");
			        String language = context.getSession().getLanguage();
					String suiteDirectory = (String)paramList.get("SuiteDirectory");
					String portalMode = (String) paramList.get("portalMode");
					Iterator j = objectList.iterator();
					Vector firstNameList = new Vector(objectList.size());
					boolean isLead = false;

					int isRiskTree = 0;

    				// Any non-null reportFormat, even an empty one, switches to export output: the
    				// icon plus the plain name, with no link and no hidden sort field.
    				String reportFormat = (String)paramList.get("reportFormat");
                    if (reportFormat != null )
                        isRiskTree = 1;
					
					String strType = Risk.TYPE_RISK;
					taskBase.setId(objectId);
					StringList selectStmts = new StringList(7);
					selectStmts.add(Task.SELECT_OWNER);
					selectStmts.add(Risk.SELECT_TYPE);
					// The owner of objectId is compared with each row's name below. The row whose
					// name matches gets the project-lead icon.
					Map resultMap = (Map)taskBase.getInfo(context, selectStmts);
					
					String type = (String)resultMap.get(Risk.SELECT_TYPE);
					String projectLead = (String)resultMap.get(Risk.SELECT_OWNER);

						while(j.hasNext())
						{
							StringBuffer sb = new StringBuffer();

							Map bo = (Map) j.next();
							String personId         = (String)bo.get(DomainConstants.SELECT_ID);
							String lastName         = (String)bo.get(Person.SELECT_LAST_NAME);
						    String firstName        = (String)bo.get(Person.SELECT_FIRST_NAME);
							String personName       = (String)bo.get(risk.SELECT_NAME);	
							// Built as "Last, First", for example "Smith, Ann". A missing part
							// becomes the text "null" through string concatenation.
							String fullname = lastName +", " + firstName;
							// This link prefix is always replaced by an icon path below. From
							// there on, url holds the image source and hrefurl holds the link
							// target.
							String url = "../common/emxTree.jsp?AppendParameters=false&mode=insert&jsTreeID="+jsTreeId+"&objectId=";
							String imgLabel="";

							// Every row must carry a name, or equals throws NullPointerException.
							if(personName.equals(projectLead))
								isLead = true;
							else
								isLead = false;

							if(isLead)  
							  url = "../common/images/iconSmallProjectLead.gif"; 
							else
							  url = "../common/images/iconSmallGroup.gif";

							String hrefurl = "../common/emxTree.jsp?AppendParameters=false&mode=insert&jsTreeID="+XSSUtil.encodeForURL(context, jsTreeId)+"&objectId="+XSSUtil.encodeForURL(context, personId)+"&target=content" ;
							// The hidden forsort field holds the HTML-encoded last name, so the
							// column can sort by last name rather than by the markup.
							sb.append("<input type=\"hidden\" name=forsort value=\""+XSSUtil.encodeForHTML(context, lastName)+  "\">");
							sb.append("<img src=\"" + url + "\" border=\"0\">"); 
							
							sb.append("<a href=\"javascript:emxTableColumnLinkClick('"+hrefurl);
							sb.append("&emxSuiteDirectory=");
							sb.append(XSSUtil.encodeForURL(context, suiteDirectory));
							sb.append("&defaultsortname=");
							sb.append(XSSUtil.encodeForURL(context, fullname));			
    						sb.append("&jsTreeID=");
		                    sb.append(XSSUtil.encodeForURL(context, jsTreeId));
			                // Only a portalMode of exactly "true" or "false" opens the person in a
			                // popup. Any other value, including an absent one, opens it in the
			                // content frame. Both variants pass 600 as width and height.
			                if( portalMode != null && !"".equals(portalMode) && !"null".equals(portalMode) &&
			               		 ("true".equals(portalMode) || "false".equals(portalMode)) ) {
			                    sb.append("', '600', '600', 'false', 'popup','')\"  class='object'>");
            				} else {
                    			sb.append("', '600', '600', 'false', 'content','')\"  class='object'>");
            				}			
							
							sb.append(XSSUtil.encodeForHTML(context, fullname));
							sb.append("</a>");
							if (isRiskTree == 0)
			        			firstNameList.addElement(sb.toString());		
			        		else
			        			firstNameList.addElement("<img src=\"" + url + "\" border=\"0\">"+XSSUtil.encodeForHTML(context, fullname));		
						} 
		        		// One entry per row, in objectList order, so the column lines up with the
		        		// table rows.
		        		return firstNameList;		
			}
			

    /**
     * It shows assignees email id in Task table rows.
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following input arguments:
     *    JPO arguments map which contains <object id, email attributes>
     * @returns StringList
     * @throws Exception if the operation fails
     */

	public Vector getEmail(Context context, String args[]) throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		MapList objectList = (MapList) programMap.get("objectList");
		HashMap paramList = (HashMap)programMap.get("paramList");
		Iterator j = objectList.iterator();
		Person person = (Person) DomainObject.newInstance(context, DomainConstants.TYPE_PERSON);
		Vector email = new Vector(); 

		int isRiskTree = 0;

    	String reportFormat = (String)paramList.get("reportFormat");
        // With a reportFormat present, the raw address is returned instead of a mailto link.
        if (reportFormat != null )
        	isRiskTree = 1;

		while(j.hasNext())
		{
			StringBuffer sb = new StringBuffer();
			Map bo = (Map) j.next();
			String address = (String)bo.get(Person.SELECT_EMAIL_ADDRESS);	
			// The address is URL-encoded inside the mailto target and HTML-encoded as the visible
			// text.
			sb.append("<a href=\"mailto:"+ XSSUtil.encodeForURL(context,address) +"\">"+XSSUtil.encodeForHTML(context,address)+"</a>");
			if (isRiskTree == 0)
	        			email.addElement(sb.toString());		
	        		else
	        			email.addElement(address);		
		} // while loop ends
		return email;
	}


	/**
	    *
	    * return the EditFlag to display the checkbox
	    * @param context the eMatrix <code>Context</code> object
	    * @param args holds the following input arguments:
	    *    JPO arguments map which contains <object id and expand level>
	    * @returns Vector
	    * @throws Exception if the operation fails
	    */
	   public Vector showCheckbox(Context context ,String[] args)throws Exception
	   {
			Vector vecResult = new Vector();          
			try{
			        HashMap programMap = (HashMap) JPO.unpackArgs(args);
			        MapList objectList = (MapList) programMap.get("objectList");
			        Map requestMap = (Map) programMap.get("paramList");
			        String objectId = (String)programMap.get("objectId");
					Task taskBase = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
					Risk risk = (Risk) DomainObject.newInstance(context, DomainConstants.TYPE_RISK, "PROGRAM");
					Person person = (Person) DomainObject.newInstance(context, DomainConstants.TYPE_PERSON);
					
					Object obj = null;
					
					String strType = Risk.TYPE_RISK;


					Iterator itrLevel = objectList.iterator();
					Map mapObjectsInfo = null;
					List expandLevels = null;
				
				String strLevel = null;
				
			 
					while(itrLevel.hasNext()){
						
						mapObjectsInfo = (Map) itrLevel.next();
						// Each row's editFlag is returned as is, or null when absent. Any
						// exception leaves the vector with the entries gathered up to that point.
						strLevel = (String) mapObjectsInfo.get("editFlag");
						vecResult.add(strLevel);      
					}      
					
			}catch(Exception e){
			}

		return vecResult;
	   }

    /**
     * 	Entry point for mass assignment of work; does nothing.
     * @param context the eMatrix <code>Context</code> object
     * @param args packed JPO arguments
     * @throws Exception if the operation fails
     */

	public void applyMassAssignment(Context context, String args[]) throws Exception
	{
	}


	/**
	 * 
	 * Returns the states of the object; when a task is found above it in the
	 * subtask structure, that task's states other than Review are appended.
	 * 
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the following input arguments:
	 *            0 - String containing the objectID
	 * @returns StringList
	 * @throws Exception if operation fails
	 */
	public StringList getStates(Context context,String[] args)
	throws Exception
	{
		Map programMap  = (HashMap) JPO.unpackArgs(args);
		Map paramMap = (HashMap) programMap.get("paramMap");
		String objectId = (String) paramMap.get("objectId");

		StringList stateList = new StringList();

		DomainObject domObject = DomainObject.newInstance(context);
		StringList objectSelects = new StringList(3);
		objectSelects.addElement("state");
		objectSelects.addElement("type");
		objectSelects.addElement("id");

		domObject.setId(objectId);
		Map mapInfo = domObject.getInfo(context,objectSelects);

		String childObjectType = (String) mapInfo.get("type");
		stateList = (StringList) mapInfo.get("state");

		// Walks up from the object through Subtask or Deleted Subtask connections until it reaches
		// an object of exactly the Project Space type. A subtype of Project Space does not stop
		// the walk. A Project Space passed in directly skips the loop entirely.
		while(!childObjectType.equals(DomainConstants.TYPE_PROJECT_SPACE))
		{
			String relPattern = DomainConstants.RELATIONSHIP_SUBTASK + "," + DomainConstants.RELATIONSHIP_DELETED_SUBTASK;
			Map tempMap = domObject.getRelatedObject(
					context,relPattern,true,objectSelects,null);
			// With no parent left, the object's own states are returned unchanged, and Archive is
			// kept.
			if (tempMap == null || tempMap.size() == 0)
			{
				return stateList;
			}

			// At the first Task ancestor, that task's states minus Review are appended after the
			// object's own states. addAll does not drop duplicates, so a name present in both
			// policies appears twice. For example, own [A, B] and task [A, Review, C] give [A, B,
			// A, C].
			if( ((String) tempMap.get("type")).equals(DomainConstants.TYPE_TASK))
			{
				domObject.setId( (String) tempMap.get("id"));
                StringList substateList = domObject.getInfoList(context,"state");
                substateList.remove(DomainConstants.STATE_PROJECT_SPACE_REVIEW);
				stateList.addAll(substateList);
				return stateList;
			}
			domObject.setId( (String) tempMap.get("id"));

		}
		// Archive is removed only when the walk reaches a Project Space without passing a Task.
		stateList.remove(DomainConstants.STATE_PROJECT_SPACE_ARCHIVE);
		return stateList;
	}

    /**
     * Return the Hash map for Available States to populate the Select component
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following input arguments:
     *    JPO arguments map which contains <object id and language>
     * @returns HashMap with the state names and their display names
     * @throws Exception if the operation fails
     */
	public HashMap getAvailableStates(Context context,String[] args)
	throws Exception
	{
		HashMap programMap  = (HashMap)JPO.unpackArgs(args);
		String objectId = (String) programMap.get("objectId");
		String strLanguage = (String)programMap.get("languageStr");
		String strSubTaskState = "";
		HashMap stateHashmap = new HashMap(2);
		StringList stateList = new StringList();
		StringList onlyNameList = new StringList();

		DomainObject domObject = DomainObject.newInstance(context);
		StringList objectSelects = new StringList(3);
		objectSelects.addElement("state");
		objectSelects.addElement("type");
		objectSelects.addElement("id");
		objectSelects.addElement("policy");

		domObject.setId(objectId);
		Map mapInfo = domObject.getInfo(context,objectSelects);

		String childObjectType = (String) mapInfo.get("type");
		stateList = (StringList) mapInfo.get("state");
		String strPolicy = (String) mapInfo.get("policy");

		// The display list is built in the same order as stateList. The Select component pairs the
		// two lists by index, so they must stay aligned.
		for (int i = 0;  i < stateList.size(); i++) 
		{          
			strSubTaskState = (String)stateList.get(i);             
			onlyNameList.addElement(i18nNow.getStateI18NString(strPolicy,strSubTaskState,strLanguage));		                      
		}

		stateHashmap.put("field_choices", stateList);  //database name value
		stateHashmap.put("field_display_choices",onlyNameList); //name present in GUI
		return stateHashmap;
	}

	/**
     * Return the Sub-task MapList for WBS table and expand operation
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following input arguments:
     *    JPO arguments map which contains <object id and expand level>
     * @returns MapList returns sub task MapList
     * @throws Exception if the operation fails
     */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public MapList getWBSSubtasks(Context context,String[] args)
	throws Exception
	{
		HashMap programMap  = (HashMap)JPO.unpackArgs(args);
		String objectId = (String) programMap.get("objectId");
		String levelStr = (String) programMap.get("expandLevel");
		String SelectedProgram = (String) programMap.get("selectedProgram");
		String tableRowId = (String) programMap.get("selectedTable");
		
		String projectType = (String) programMap.get("PMCWBSEffortFilter");
		invokeFromODTFile = (String) programMap.get("invokeFrom");
		
		MapList mapList = new MapList();
		short recurseToLevel = (short)ProgramCentralUtil.getExpandLevel(levelStr);

		// For the effort table, rows come from emxEffortManagementBase.getProjectTaskList instead
		// of a Subtask expansion. The filter is passed only when it is non-empty and not the text
		// "null".
		if ("PMCProjectTaskEffort".equalsIgnoreCase(tableRowId))
		{
			String[] args1 = new String[3];
			HashMap programMap1 = new HashMap();
			programMap1.put("objectId",objectId);
			programMap1.put("ExpandLevel",levelStr);
			programMap1.put("ScheduleEffortView","true");
			if(!("null".equals(projectType)) && null != projectType && !"".equals(projectType))
			{
				programMap1.put("effortFilter",projectType);
			}
			MapList projectTaskList = (MapList) JPO.invoke(context, "emxEffortManagementBase", null, "getProjectTaskList", JPO.packArgs(programMap1), MapList.class);
			int subTaskSize = projectTaskList.size();
			for (int i=0;i<subTaskSize;i++)
			{
				Map tempTaskMap = (Map)projectTaskList.get(i);
				String taskKindOfProjectSpace = (String)tempTaskMap.get(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE); 
				// Rows that are a kind of Project Space are flagged hasChildren, so the table
				// offers to expand them.
				if ("TRUE".equalsIgnoreCase(taskKindOfProjectSpace))
				{
					tempTaskMap.put("hasChildren","true");
					projectTaskList.set(i,tempTaskMap);
				}
			}
			mapList = projectTaskList;
		}
		else
		{
			mapList = getWBSTasks(context, objectId, DomainConstants.RELATIONSHIP_SUBTASK, recurseToLevel);
		}

		// The marker row is added before the lock check below, so it also receives the
		// disableSelection and RowEditable keys.
		Map map = new HashMap();
        map.put("expandMultiLevelsJPO","true");
        mapList.add(map);  // add for expandMultiLevelsJPO   
        // Rows are made unselectable and read-only only when this suite is registered and the
        // parent project is locked. Both conditions must hold.
        boolean isSuiteRegistered = FrameworkUtil.isSuiteRegistered(context, "appVersionAerospaceProgramManagementAccelerator",false,null,null);
	    if (isSuiteRegistered)
	    {
	    	boolean isParentProjectLocked = Task.isParentProjectLocked( context , objectId );
	    	if (isParentProjectLocked)
			{
			     
			      for (Object object : mapList) {
			    	  ((Map)object).put("disableSelection", "true");
				      ((Map)object).put("RowEditable", "readonly");
				}
			}
	    }
		return mapList;
	}

	/**
	 * Return the Deleted Sub-task MapList for WBS table and expand operation
	 * For a project space or project concept this method uses Task.getDeletedTasks 
	 * to get the list of all deleted subtasks and their respective connection attributes;
	 * the rows are returned read-only to the WBS/Schedule views.
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the following input arguments:
	 *    JPO arguments map which contains <object id and expand level>
	 * @returns MapList returns Deleted sub task MapList
	 * @throws Exception if the operation fails
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public MapList getWBSDeletedSubtasks(Context context,String[] args)
	throws Exception
	{
		
		Task taskBase = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
		MapList mapList = new MapList();
		
		HashMap programMap  = (HashMap)JPO.unpackArgs(args);
		String tableRowId = (String) programMap.get("selectedTable");
		String objectDirection = "from";
		String objectId = (String) programMap.get("objectId");
		taskBase.setId(objectId);
		String levelStr = (String) programMap.get("expandLevel");
		
		StringList objectSelects = new StringList(2);
		StringList relSelects = new StringList(4);
		objectSelects.addElement(ProgramCentralConstants.SELECT_ID);
		objectSelects.addElement(ProgramCentralConstants.SELECT_NAME);
		objectSelects.addElement(SELECT_IS_DELETED_SUBTASK);
		relSelects.addElement("id[connection]");
		relSelects.addElement("type[connection]");
		relSelects.addElement("name[connection]");
		relSelects.addElement("level");

		mapList = new MapList();
		short recurseToLevel = (short)ProgramCentralUtil.getExpandLevel(levelStr);
		String relPattern = DomainConstants.RELATIONSHIP_DELETED_SUBTASK;
		String patternType = DomainConstants.TYPE_TASK_MANAGEMENT;

		// Only Project Space and Project Concept objects (including subtypes) get their deleted
		// tasks. For any other object, rows come only from the effort table; otherwise the list
		// stays empty. In that case selectedTable must be present, or equalsIgnoreCase throws.
		if(!(taskBase.isKindOf(context,DomainConstants.TYPE_PROJECT_SPACE)) && !(taskBase.isKindOf(context,DomainConstants.TYPE_PROJECT_CONCEPT))) 
		{
			if (tableRowId.equalsIgnoreCase("PMCProjectTaskEffort"))
			{
				String[] args1 = new String[1];
				HashMap programMap2 = new HashMap();
				programMap2.put("objectId",objectId);
				mapList = (MapList) JPO.invoke(context, "emxEffortManagementBase", null, "getProjectTaskList", JPO.packArgs(programMap2), MapList.class);
			}
		}
		else
		{
		  	mapList = taskBase.getDeletedTasks(context, objectSelects, relSelects);
		}
		Map tempMap = null;
		Iterator mapListIterator = mapList.iterator();
		while(mapListIterator.hasNext())
		{
			// Each row must be a Hashtable, or this cast throws ClassCastException.
			tempMap = (Hashtable) mapListIterator.next();
			tempMap.put("RowEditable", "readonly");
			tempMap.put("hasChildren", "false");
			tempMap.put("selection", "none");
			// Deleted rows are forced flat: the level is dropped and they are marked childless,
			// unselectable, read-only and in the "from" direction. Unlike the other WBS methods,
			// no expandMultiLevelsJPO marker row is appended here.
			tempMap.remove("level");
			tempMap.put("direction", objectDirection);
		}
		boolean isSuiteRegistered = FrameworkUtil.isSuiteRegistered(context, "appVersionAerospaceProgramManagementAccelerator",false,null,null);
	    if (isSuiteRegistered)
	    {
	    	boolean isParentProjectLocked = Task.isParentProjectLocked( context , objectId );
	    	if (isParentProjectLocked)
			{
			      for (Object object : mapList) {
			    	  ((Map)object).put("disableSelection", "true");
				      ((Map)object).put("RowEditable", "readonly");
				}
			}
	    }
		return mapList;
	}
	
	/**
     * Return the Sub-task MapList for Sub Task Inline table details
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the following input arguments:
     *    JPO arguments map which contains <Parent object id, selected table Id, selected Program Id  and Expand level>
     * @returns MapList returns all the sub task MapList
     * @throws Exception if the operation fails
     */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public MapList getWBSAllSubtasks(Context context,String[] args)throws Exception
	{
		
		Task taskBase = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
		
		HashMap programMap  = (HashMap)JPO.unpackArgs(args);
		String objectId = (String) programMap.get("objectId");
		String tableRowId = (String) programMap.get("selectedTable");
		String selectedProgram = (String) programMap.get("selectedProgram");
		
		invokeFromODTFile = (String)programMap.get("invokeFrom");
		
        MapList mapList = new MapList();
		
		String levelStr = (String) programMap.get("expandLevel");
		short recurseToLevel = (short)ProgramCentralUtil.getExpandLevel(levelStr);
		String objectDirection = "from";
		
		taskBase.setId(objectId);
		
		StringList objectSelects = new StringList(2);
		StringList relSelects = new StringList(4);
		objectSelects.addElement(ProgramCentralConstants.SELECT_ID);
		objectSelects.addElement(ProgramCentralConstants.SELECT_NAME);
		relSelects.addElement("id[connection]");
		relSelects.addElement("type[connection]");
		relSelects.addElement("name[connection]");
		relSelects.addElement("level");

		
		// Task-management objects shown in the effort table take their rows from
		// getProjectTaskList. All other task-management, project space and project concept objects
		// fall through to the WBS expansion in the next branch. selectedTable must be present when
		// the object is a task-management type.
		if(taskBase.isKindOf(context,TYPE_TASK_MANAGEMENT) && tableRowId.equalsIgnoreCase("PMCProjectTaskEffort")) 
		{
			String[] args1 = new String[1];
			HashMap programMap2 = new HashMap();
			programMap2.put("objectId",objectId);
			mapList = (MapList) JPO.invoke(context, "emxEffortManagementBase", null, "getProjectTaskList", JPO.packArgs(programMap2), MapList.class);
		}
		else if (taskBase.isKindOf(context,DomainConstants.TYPE_PROJECT_SPACE) || taskBase.isKindOf(context,DomainConstants.TYPE_PROJECT_CONCEPT)|| taskBase.isKindOf(context,TYPE_TASK_MANAGEMENT))
		{
			// selectedProgram is read as "program:method", for example "emxTask:getWBSSubtasks",
			// which expands Subtask and Deleted Subtask. If the method part is
			// getWBSDeletedSubtasks, or there is no ":" at all, mapList stays empty and only the
			// marker row below is returned.
			if(selectedProgram != null && !selectedProgram.isEmpty())
			{
				StringList selectedProgramList = FrameworkUtil.split(selectedProgram, ":");
				if (selectedProgramList.size()>1)
				{
					String tempProgram = (String)selectedProgramList.get(1);
					if (!("getWBSDeletedSubtasks".equalsIgnoreCase(tempProgram)))
					{
						mapList =  getWBSTasks(context, objectId, DomainConstants.RELATIONSHIP_SUBTASK+","+DomainConstants.RELATIONSHIP_DELETED_SUBTASK, recurseToLevel);
					}
				}
			}else{
				mapList =  getWBSTasks(context, objectId, DomainConstants.RELATIONSHIP_SUBTASK+","+DomainConstants.RELATIONSHIP_DELETED_SUBTASK, recurseToLevel);
			}
			String sConnectionName = "";
			if(null != mapList){
				for (Iterator iterator = mapList.iterator(); iterator.hasNext();) {
					Map rowMap = (Map) iterator.next();
					if(null != rowMap){
						sConnectionName = (String)rowMap.get("name[connection]");
						// Rows reached through a Deleted Subtask connection become read-only,
						// unselectable and "from"-directed. Rows reached through Subtask are left
						// editable.
						if ((ProgramCentralUtil.isNotNullString(sConnectionName)) && (DomainConstants.RELATIONSHIP_DELETED_SUBTASK.equalsIgnoreCase(sConnectionName))) {
							rowMap.put("RowEditable", "readonly");
							rowMap.put("selection", "none");
							rowMap.put("direction", objectDirection);

						}
					}
				}
			}
		}

		Map map = new HashMap();
		map.put("expandMultiLevelsJPO","true");
		mapList.add(map);  // add for expandMultiLevelsJPO   
		
	    boolean isSuiteRegistered = FrameworkUtil.isSuiteRegistered(context, "appVersionAerospaceProgramManagementAccelerator",false,null,null);
	    if (isSuiteRegistered)
	    {
	    	boolean isParentProjectLocked = Task.isParentProjectLocked( context , objectId );
	    	if (isParentProjectLocked)
			{

			      for (Object object : mapList) {
			    	  ((Map)object).put("disableSelection", "true");
				      ((Map)object).put("RowEditable", "readonly");
				}
			}
	    }
		return mapList;
	}
	
	/**
	* Returns the Maplist of subTasks, one level deep
	*
	* @param context the eMatrix <code>Context</code> object
	* @param parentId the id of the parent object
	* @param taskBasePattern the relationship pattern to expand
	* @return MapList
	* @throws Exception if the operation fails
	*/
	private MapList getWBSTasks(Context context, String parentId, String taskBasePattern)
	throws Exception
	{
		// A depth of 1 limits the expansion to direct children.
		short recurseToLevel = 1;
		return getWBSTasks(context, parentId, taskBasePattern, recurseToLevel);
	}

	   /**
	    * Returns the localized state names of the table rows; deleted subtasks
	    * use the "Deleted" label as state.
	    */
	   public Vector getStateName(Context context,String[] args)
	   throws Exception
	   {
		   long startTime = System.currentTimeMillis();
			Map programMap = (HashMap) JPO.unpackArgs(args);
			MapList objectList = (MapList) programMap.get("objectList");
			HashMap paramList = (HashMap)programMap.get("paramList");
			String strExportFormat= (String)paramList.get("exportFormat");
			String invokeFrom = (String)programMap.get("invokeFrom");
			String strId="";
			String strState="";
			String sConnectionName = "";
			Vector objectListState = new Vector();
			String sLanguage = (String) paramList.get("languageStr");
			try
			{
				String strDeleted = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Common.Deleted", (String)sLanguage);
				int subtaskCount = objectList.size();
				
				// The ids are collected so that every row's state is read with a single bulk fetch
				// rather than one query per row.
				String[] objectId =new String[subtaskCount];
				for(int i=0; i<subtaskCount; i++)
				{
					Map pageMap = (Map) objectList.get(i);
					objectId[i] = (String) pageMap.get(ProgramCentralConstants.SELECT_ID);			
					
				}
				StringList objectSelects =  new StringList(4);
				objectSelects.add(ProgramCentralConstants.SELECT_ID);
				objectSelects.add(ProgramCentralConstants.SELECT_CURRENT);
				objectSelects.add(ProgramCentralConstants.SELECT_POLICY);
				objectSelects.add(SELECT_IS_DELETED_SUBTASK);
				MapList result = new MapList();
				Map tempMap = null;
				BusinessObjectWithSelectList objBoList  = null;
				if ("TestCase".equalsIgnoreCase(invokeFrom)){
					objBoList = ProgramCentralUtil.getObjectWithSelectList(context, objectId, objectSelects,true);
				} else {
					objBoList = ProgramCentralUtil.getObjectWithSelectList(context, objectId, objectSelects);
				}
				BusinessObjectWithSelectItr objBoItr = new BusinessObjectWithSelectItr(objBoList);
				while (objBoItr.next())
				{
					
					BusinessObjectWithSelect objSelect = objBoItr.obj();
					StringList listSelect = objectSelects;
					tempMap = new HashMap();
					for (Iterator itrSelect = listSelect.iterator(); itrSelect.hasNext();)
					{
						String selectable = (String) itrSelect.next();
						tempMap.put(selectable,objSelect.getSelectData(selectable));
					}
					result.add(tempMap);
				}

				Iterator itr = result.iterator();
				while(itr.hasNext())
				{
					Map objectMap = (Map) itr.next();
					if(objectMap != null)
					{
						// The state is HTML-encoded before localization. For deleted rows, the
						// Deleted label replaces it and is then passed to getStateI18NString as if
						// it were a state name.
						strState = XSSUtil.encodeForHTML(context, (String)objectMap.get("current"));
						String strPolicy = (String)objectMap.get("policy");
						sConnectionName = (String)objectMap.get(SELECT_IS_DELETED_SUBTASK);
						if(("TRUE").equalsIgnoreCase(sConnectionName)){
							strState = strDeleted;
						}
						objectListState.add(i18nNow.getStateI18NString(strPolicy, strState, (String)sLanguage));
					}
				}
				
			}
			catch (Exception e)
			{
				System.out.println("Exception at getStateName "+e );
				throw e;
			}	
			finally
			{
				// errors are swallowed; the states gathered so far are returned
				return objectListState;
			}
	   }


		/**
	     * Return the Style information for WBS table and expand operation
	     * @param context the eMatrix <code>Context</code> object
	     * @param args holds the following input arguments:
	     *    JPO arguments map which contains the MapList 
	     * @returns StringList
	     * @throws MatrixException if the operation fails
	     */
		public StringList getStateStyleInfo(Context context,String[] args)
		throws MatrixException
		{
			try
			{
				Map programMap = (Map) JPO.unpackArgs(args);
				MapList objectMapList = (MapList) programMap.get("objectList");
				StringList styleList = new StringList();
				Map objtMap = new HashMap();
				Iterator i = objectMapList.iterator();

				while(i.hasNext())
		        {
		            objtMap = (Map)i.next();
					// Rows count as deleted only if their map carries the deleted-subtask
					// selectable with the value "TRUE". Rows without that key get an empty style.
					// The list holds one entry per row, in row order.
					String sConnectionName = (String)objtMap.get(SELECT_IS_DELETED_SUBTASK);
		            if(("TRUE").equalsIgnoreCase(sConnectionName)){
			            styleList.add("custRed");
			        }else{
						styleList.add("");
					}
		        } 
					return styleList;
			}
			catch (Exception e)
			{
				// Any failure, including a malformed argument map, is rethrown wrapped in a
				// MatrixException.
				throw new MatrixException(e);
			}
						
		}

		/**
		 * Returns the URL objects connected to the task as deliverables.
		 */
		@com.matrixone.apps.framework.ui.ProgramCallable
		 public MapList getURLDeliverables(Context context, String[] args)
		        throws Exception
		    {
			 MapList uLList = new MapList();
			 try
		        {
		            Map paramMap = (Map)JPO.unpackArgs(args);
		            String refObjectId = (String)paramMap.get("objectId");
		            StringList busSelects = new StringList();
		            busSelects.add(SELECT_ID);
		            StringList relSelects = new StringList();
		            DomainObject projectObject = DomainObject.newInstance(context);
		            projectObject.setId(refObjectId);
		            // Follows Task Deliverable connections from this object to URL objects, one
		            // level down, with no where clauses and no result limit. Any failure is
		            // printed and leaves the list empty.
		            uLList = projectObject.getRelatedObjects(context, RELATIONSHIP_TASK_DELIVERABLE, DomainConstants.TYPE_URL, busSelects, relSelects, false, true, (short)1, null, null, 0);
		        }
		        catch(Exception Ex)
		        {
		            Ex.printStackTrace();
		        }
				return uLList;
			  }
			 
			 /**
			  * Returns the documents of the object without the URL objects.
			  */
			 @com.matrixone.apps.framework.ui.ProgramCallable
		        public Object getReferenceDocuments(Context context, String[] args)
		            throws Exception
		        {
		            MapList docList = new MapList();
		            try
		            {
		                emxCommonDocumentUI_mxJPO ldocs = new emxCommonDocumentUI_mxJPO(context, null);
		                docList = (MapList)ldocs.getDocuments(context, args);
		                Iterator iterator = docList.iterator();
		                while(iterator.hasNext()) 
		                {
		                    Map data = (Map)iterator.next();
		                    String Type = (String)data.get("type");
		                    // URL rows are dropped by type, case-insensitively. They are removed
		                    // through the iterator so the list can change while it is being
		                    // walked. If an exception occurs partway, the list is returned only
		                    // partly filtered.
		                    if(ProgramCentralConstants.TYPE_URL.equalsIgnoreCase(Type))
		                    	iterator.remove();
		                }
		            }
		            catch(Exception Ex)
		            {
		                Ex.printStackTrace();
		            }
		            return docList;
		        }
		 
		 /**
		  * Returns the URL objects connected to the object as reference documents.
		  */
		 @com.matrixone.apps.framework.ui.ProgramCallable
		 public MapList getURLReferenceDocuments(Context context, String[] args)
		        throws Exception
		    {
			 MapList uLList = new MapList();
			 try
		        {
		            Map paramMap = (Map)JPO.unpackArgs(args);
		            String refObjectId = (String)paramMap.get("objectId");
		            StringList busSelects = new StringList();
		            busSelects.add(SELECT_ID);
		            StringList relSelects = new StringList();
		            DomainObject projectObject = DomainObject.newInstance(context);
		            projectObject.setId(refObjectId);
		            // Same query as for deliverables, but over Reference Document connections. A
		            // failure again yields an empty list.
		            uLList = projectObject.getRelatedObjects(context, RELATIONSHIP_REFERENCE_DOCUMENT, DomainConstants.TYPE_URL, busSelects, relSelects, false, true, (short)1, null, null, 0);
		        }
		        catch(Exception Ex)
		        {
		            Ex.printStackTrace();
		        }
				return uLList;
			  }

    @ProgramCallable
    public MapList getMemberTasks(Context context, String[] args)throws Exception
    {

        ComponentsUtil.checkLicenseReserved(context,ProgramCentralConstants.PGE_PRG_LICENSE_ARRAY);
        MapList mapList = new MapList();
        MapList completeMap = new MapList();
        MapList newMapList = new MapList();
        Person person = (Person) DomainObject.newInstance(context,DomainConstants.TYPE_PERSON);
        try
        {
            HashMap programMap        = (HashMap) JPO.unpackArgs(args);
            String objectId           = (String) programMap.get("objectId");
            String role               = (String) programMap.get("selectedTable");
            String RootLabel          = (String) programMap.get("RootLabel");
            String strPrjId			 = (String) programMap.get("projectID");
            String strParentId			 = (String) programMap.get("parentId");
            String expandLevelParam = (String)programMap.get("expandLevel");
            String strSelProgram = (String)programMap.get("selectedProgram");
            String strSelectedProgram[]  = strSelProgram.split(":");
            // Uses the second ':'-separated part of selectedProgram. A missing value, or one with
            // no ':', throws here, and the finally block then returns the still-empty list.
            String str = strSelectedProgram[1];

            // Comma-joined names of the types derived from Task Management, used as a type pattern
            // for the expansions below.
            String strTaskType = MqlUtil.mqlCommand(context, "print type $1 select $2 dump $3", new String[]{TYPE_TASK_MANAGEMENT, "derivative", ","});
            StringList objectSelects = new StringList(3);

            String objectType = null;
            DomainObject selectedObj = DomainObject.newInstance(context, objectId);
            objectSelects.addElement(SELECT_TYPE);
            objectSelects.addElement(SELECT_NAME);
            objectSelects.addElement(SELECT_REVISION);

            selectedObj.open(context);
            Map selectedObjMap = selectedObj.getInfo(context,objectSelects);

            selectedObj.close(context);
            objectType = (String) selectedObjMap.get(SELECT_TYPE);


            String relPattern = null;
            String objPattern = null;
            int expandLevel			=	1;
            boolean isTO 			= 	Boolean.FALSE;
            boolean isFrom 			= 	Boolean.TRUE;
            int pageSize = 0;
            String objectWhere 		= 	null;
            String relationshipWhere 	= 	null;
            String limitOfSubscripts 	= 	null;
            String filterExpression = 	null;
            Map mapSortCriteria = 	null;

            Map mapWbs = null;

            int isP = 0;
            DomainObject parentProject = DomainObject.newInstance(context);
            StringList busSelects                   = new StringList(4);
            StringList relSelects              		= new StringList(4);
            busSelects.addElement(DomainConstants.SELECT_ID);
            busSelects.addElement(DomainConstants.SELECT_NAME);
            busSelects.addElement(Person.SELECT_FIRST_NAME);
            busSelects.addElement(Person.SELECT_LAST_NAME);
            busSelects.addElement(SELECT_TASK_PROJECT_ID);

            relSelects.addElement("id[connection]");
            relSelects.addElement("type[connection]");
            relSelects.addElement("name[connection]");
            relSelects.addElement("level");

            // This and the next test split on expandLevel: any value other than "1" expands
            // members and their assigned tasks to all levels (0). A value of "1" lists members
            // only.
            if((selectedObj.isKindOf(context, DomainConstants.TYPE_PROJECT_SPACE)|| objectType.equals(DomainConstants.TYPE_PROJECT_CONCEPT)) && (!"1".equals(expandLevelParam)))
            {
                //if any Project Space object  is selected, get its members and assigned tasks based on their object type.
                relPattern = DomainConstants.RELATIONSHIP_MEMBER + "," + DomainConstants.RELATIONSHIP_ASSIGNED_TASKS;
                objPattern = DomainConstants.TYPE_PERSON +","+strTaskType;
                expandLevel = 0;

            }

            // The else-if below pairs only with this test, so a Person is handled whenever the
            // object is not project-like. For any other type the patterns stay null.
            if((selectedObj.isKindOf(context, DomainConstants.TYPE_PROJECT_SPACE) || objectType.equals(DomainConstants.TYPE_PROJECT_CONCEPT))&& "1".equals(expandLevelParam))
            {
                relPattern=DomainConstants.RELATIONSHIP_MEMBER;
                objPattern=DomainConstants.TYPE_PERSON;

                // Marks the members-only view so the WBS filter further down is skipped.
                isP=1;
            }


            else if(objectType.equals(DomainConstants.TYPE_PERSON))
            {
                relPattern = DomainConstants.RELATIONSHIP_ASSIGNED_TASKS;
                objPattern = strTaskType;

                // The parent project comes from projectID first, then parentOID. Only when both
                // are absent is it found by name among the person's projects.
                if(strPrjId != null) {
                    parentProject.setId(strPrjId);

                } else if ( (String)programMap.get("parentOID") != null){
                    parentProject.setId((String)programMap.get("parentOID"));
                }else {
                    //To get the root Project selected by user
                    Boolean isProjectFound = false;
                    // Project Concepts that point to the person over Member. One of them is chosen
                    // by comparing its name with RootLabel, ignoring case.
                    MapList parentProjectList = (MapList) selectedObj.getRelatedObjects(context,RELATIONSHIP_MEMBER, DomainConstants.TYPE_PROJECT_CONCEPT,objectSelects,null, true, false, (short)1, null, null);
                    if(parentProjectList != null && parentProjectList.size() > 0) {
                        for(int j=0 ; j < parentProjectList.size(); j++){
                            Map projectDetails = (Map)parentProjectList.get(j);
                            String strRPId = (String)projectDetails.get(DomainConstants.SELECT_ID);
                            String strRootLabel = (String)projectDetails.get(DomainConstants.SELECT_NAME);
                            if ((RootLabel.equalsIgnoreCase(strRootLabel))){
                                parentProject.setId(strRPId) ;
                                isProjectFound = true ;
                                break;
                            }

                        }
                    }
                    if(!isProjectFound) {
                        FrameworkException  ex = new FrameworkException("Root Project Concept Not Found");
                    }
                }

                // Every task under the parent project, at all Subtask levels. Each id is mapped to
                // its position in this result; for three tasks that gives "0", "1" and "2". Below,
                // the map is only checked for whether an id is present.
                MapList getOrderedList = parentProject.getRelatedObjects(context, RELATIONSHIP_SUBTASK, strTaskType, busSelects, relSelects, false, true,(short)0, null, null);
                int id=0;
                String str1 = null;
                mapWbs = new HashMap(getOrderedList.size());
                if(getOrderedList != null){
                    for(int k=0;k<getOrderedList.size(); k++){
                        Map orderdObject = (Map)getOrderedList.get(k);
                        str1 = (String)orderdObject.get(DomainConstants.SELECT_ID);
                        mapWbs.put(str1, String.valueOf(id++));
                    }
                }

            }

            // Effort table on a task: rows come from another program, unless the program part
            // contains "MemberTasks". A task in the effort table with "MemberTasks" meets neither
            // this test nor the next, so the list stays empty.
            if(selectedObj.isKindOf(context, TYPE_TASK_MANAGEMENT) && role.equalsIgnoreCase("PMCProjectTaskEffort") && (!str.contains("MemberTasks")))
            {
                String[] methodargs1 = new String[1];
                HashMap programMap1        = new HashMap();
                programMap1.put("objectId", objectId);

                mapList = (MapList) JPO.invoke(context, "emxEffortManagementBase", null, "getProjectTaskList", JPO.packArgs(programMap1), MapList.class);
            }


            if((!selectedObj.isKindOf(context, TYPE_TASK_MANAGEMENT))|| (!role.equalsIgnoreCase("PMCProjectTaskEffort")))
            {
                mapList = (MapList) selectedObj.getRelatedObjects(context,relPattern, objPattern, busSelects, relSelects, isTO, isFrom,(short) expandLevel, objectWhere, relationshipWhere,pageSize);

                for(Iterator itr = mapList.iterator(); itr.hasNext();){

                    Map taskProjectPersonmap = (Map) itr.next();
                    String taskProjectId = (String)taskProjectPersonmap.get(SELECT_TASK_PROJECT_ID);

                    // With no parentId given, the selected object itself is the project that rows
                    // must belong to.
                    if(ProgramCentralUtil.isNullString(strParentId)){
                        strParentId = objectId;
                    }
                    // Drops rows whose project id differs from the parent, compared ignoring case.
                    // Rows with no project id, such as persons, are kept.
                    if(ProgramCentralUtil.isNotNullString(taskProjectId) && (!taskProjectId.equalsIgnoreCase(strParentId))){
                        itr.remove();
                    }

                }
                // The same lists are reused empty, so the sub-project query asks for no extra
                // selects.
                busSelects.clear();
                relSelects.clear();

                // Projects below the selected object over Subtask. Their ids are collected once
                // each so rows can be checked against them.
                MapList rProjectList = selectedObj.getRelatedObjects(context,
                        RELATIONSHIP_SUBTASK,
                        DomainConstants.TYPE_PROJECT_SPACE,
                        isTO, isFrom,
                        expandLevel,
                        busSelects, relSelects, objectWhere,
                        relationshipWhere,
                        limitOfSubscripts, filterExpression,
                        mapSortCriteria);
                StringList rPrIdList = new StringList();

                for(Iterator itr = rProjectList.iterator(); itr.hasNext();){
                    Map projectMap = (Map) itr.next();
                    String projectId = (String)projectMap.get(SELECT_ID);
                    if(!rPrIdList.contains(projectId))
                    {
                        rPrIdList.add(projectId);
                    }
                }

                Iterator itr = mapList.iterator();
                String expandLevelParam1 = (String)programMap.get("expandLevel");

                // For "All", Member rows and rows in one of those sub-projects become read-only.
                // Other rows are left editable. Among those, Assigned Tasks rows with no project
                // id are removed.
                if(("All").equals(expandLevelParam1)){
                    while (itr.hasNext()){
                        Map projectMap = (Map) itr.next();
                        String id 		  = 	(String)projectMap.get(SELECT_TASK_PROJECT_ID);
                        String relationShip 		  = 	(String)projectMap.get("type[connection]");
                        if(!RELATIONSHIP_MEMBER.equals(relationShip) && (!rPrIdList.contains(id))){
                            if(ProgramCentralUtil.isNullString(id) && RELATIONSHIP_ASSIGNED_TASKS.equals(relationShip)){
                                itr.remove();
                            }
                            continue;
                        }
                        projectMap.put("RowEditable", "readonly");
                        Object oObjectType = projectMap.get(DomainConstants.SELECT_TYPE);
                        if (DomainConstants.TYPE_PERSON.equalsIgnoreCase(oObjectType.toString())){
                            projectMap.put("disableSelection", "true");
                        }
                    }
                }else{
                    while (itr.hasNext()){
                        Map projectMap = (Map) itr.next();
                        String id 		  = 	(String)projectMap.get(SELECT_ID);

                        // In the person view, tasks outside the parent project's WBS are removed.
                        if(isP == 0 && mapWbs.get(id) == null){
                            itr.remove();
                            continue;
                        }
                        projectMap.put("RowEditable", "readonly");
                        Object oObjectType = projectMap.get(DomainConstants.SELECT_TYPE);
                        if (DomainConstants.TYPE_PERSON.equalsIgnoreCase(oObjectType.toString())){
                            projectMap.put("disableSelection", "true");

                        }
                    }
                }
            }

            // With the aerospace suite registered and the parent project locked, every row is made
            // read-only and unselectable, replacing flags set above.
            if(FrameworkUtil.isSuiteRegistered(context,"appVersionAerospaceProgramManagementAccelerator",false,null,null))
            {
                if(Task.isParentProjectLocked(context,objectId)){

                    for(Object row:mapList) {
                        ((Map)row).put("disableSelection", "true");
                        ((Map)row).put("RowEditable", "readonly");
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // The return in the finally block overrides this rethrow, so callers never see the
            // exception.
            throw (ex);
        }
        finally
        {
            // Any failure is swallowed and the list built so far is returned
            return mapList;
        }
    }


    public HashMap getProjectMembers(Context context, String[] args)throws Exception

    {


        HashMap programMap   = (HashMap) JPO.unpackArgs(args);

        String objectId           = (String) programMap.get("objectId");

        HashMap returnMap = new HashMap();
        //Create instances of the objects.



    MemberRelationship        member      = (MemberRelationship) DomainRelationship.newInstance(context, DomainConstants.RELATIONSHIP_MEMBER);
        Person person = (Person) DomainObject.newInstance(context,DomainConstants.TYPE_PERSON);
        ProjectSpace task_proj = (ProjectSpace) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_SPACE, "PROGRAM");
        DomainObject tmpObj;
        String strSubTaskRel     = DomainConstants.RELATIONSHIP_SUBTASK;
        try
        {
            tmpObj=DomainObject.newInstance(context);

            Map dobj;
            MapList relatedList;

            StringList objSelects            = new StringList(6);
            String obj_PROJECT_ROLE =  DomainConstants.ATTRIBUTE_PROJECT_ROLE;

            objSelects.addElement("id");
            objSelects.addElement("type");
            objSelects.addElement("name");
            objSelects.addElement("to["+strSubTaskRel+"].from.id");
            objSelects.addElement("to["+strSubTaskRel+"].from.name");
            objSelects.addElement("to["+strSubTaskRel+"].from.type");


            tmpObj.setId(objectId);
            //get the type of the selected object

            String objectType = (String)tmpObj.getInfo(context,SELECT_TYPE);

            String objPattern              = null;


            String projectRole;
            projectRole= null;
            String strTaskType = MqlUtil.mqlCommand(context, "print type $1 select $2 dump $3", new String[]{TYPE_TASK_MANAGEMENT, "derivative", ","});
            //A task was selected: use the project at the top of its subtask hierarchy
            String projectId = objectId;
            // A substring test on the comma-joined list of task types.
            if((strTaskType.indexOf(objectType) >= 0))
            {
                tmpObj.setId(objectId);

                // A task's Project Role narrows the members below to those holding the same role
                // on their Member relationship.
                projectRole =  tmpObj.getInfo(context, "attribute["+obj_PROJECT_ROLE+"]");

                // All task ancestors over Subtask. The last row is taken as the topmost, and its
                // Subtask parent is the project. With no task ancestors, the object's own parent
                // is used.
                relatedList = (MapList) tmpObj.getRelatedObjects(context,strSubTaskRel, strTaskType, objSelects, null, true, false,(short)0, null, null);

                if(relatedList !=null && relatedList.size() > 0){
                    dobj = (Map)relatedList.get(relatedList.size()-1);
                }else {
                    dobj = tmpObj.getInfo(context, objSelects);
                }
                projectId = (String)dobj.get("to["+strSubTaskRel+"].from.id");

            }

            StringList selPerson            = new StringList(6);
            selPerson.add(DomainConstants.SELECT_ID);
            selPerson.add(DomainConstants.SELECT_TYPE);
            selPerson.add(DomainConstants.SELECT_NAME);
            selPerson.add(Person.SELECT_FIRST_NAME);
            selPerson.add(Person.SELECT_COMPANY_NAME);
            selPerson.add(Person.SELECT_LAST_NAME);

            StringList projAc = new StringList(2);
            projAc.add(MemberRelationship.SELECT_PROJECT_ROLE);
            projAc.add(MemberRelationship.SELECT_PROJECT_ACCESS);
            StringList strFrameworkList   = new StringList();
            StringList strFrameworkListValues = new StringList();
            MapList   userList            = null;

            task_proj.setId(projectId);
            String projectVisiblity = (String)task_proj.getInfo(context,task_proj.SELECT_PROJECT_VISIBILITY);
            String role1 = null;
            if(projectRole != null && !"".equalsIgnoreCase(projectRole))
            {
                role1 = "attribute["+obj_PROJECT_ROLE+"] == \""+ projectRole+"\"";
            }

            // Projects whose visibility is "Members" use the default member query; all others pass
            // the two extra flags.
            if (projectVisiblity.equalsIgnoreCase("Members"))
            {
                userList = task_proj.getMembers(context, selPerson, projAc, objPattern, role1);
            }else{
                userList = task_proj.getMembers(context, selPerson, projAc, objPattern, role1, false , true);
            }

            for (Iterator j = userList.iterator(); j.hasNext();)
            {
                Map map                 = (Map) j.next();
                String personID           = (String)map.get(DomainConstants.SELECT_ID);
                String personLastName     = (String)map.get(Person.SELECT_LAST_NAME);
                String personFirstName    = (String)map.get(Person.SELECT_FIRST_NAME);
                // Members are shown as "Last, First" and de-duplicated on that text, so of two
                // people with the same full name only the first is listed.
                String personFullName     = personLastName+", "+personFirstName;
                if (!strFrameworkList.contains(personFullName))
                {
                    strFrameworkList.add(personFullName);
                    strFrameworkListValues.add(personID);
                }
            }

            // Parallel lists: the id and the display name of a member share the same index.
            returnMap.put("field_choices", strFrameworkListValues);
            returnMap.put("field_display_choices", strFrameworkList);

        }
        catch (Exception ex)
        {
            // On failure the error is printed and an empty map is returned, since both lists are
            // stored only at the end.
            System.out.println("Exception at getProject Members"+ex.getMessage());
            ex.printStackTrace();

        }
        return returnMap;
    }

    /**
     * Returns the topmost parent reached over the Subtask relationship as a map.
     * If the object has no parent, the object itself is described.
     *
     * Map has the following fields:
     *
     *  id                            -- object id
     *  name                          -- object name
     *  type                          -- object type
     *  SELECT_PARENT_WBS             -- wbs ("0" if the object has no parent)
     *  SELECT_PARENT_SEQUENCE_ORDER  -- sequence order ("0" if the object has no parent)
     *
     * @param context the user context
     * @param obj the object to start from; its id may be changed
     * @return the map described above
     * @throws Exception if the lookup fails
     */
    private HashMap getParentProjectMap(Context context, DomainObject obj) throws Exception {

        String strSubTaskRel = DomainConstants.RELATIONSHIP_SUBTASK;

        String strTaskType = MqlUtil.mqlCommand(context, "print type $1 select $2 dump $3", new String[]{TYPE_TASK_MANAGEMENT, "derivative", ","});

        String relPattern = strSubTaskRel;
        String objPattern = strTaskType;
        boolean isTO = true;
        boolean isFrom = false;
        int level = 0;


        StringList selectables = new StringList(5);
        selectables.addElement(SELECT_PARENT_ID);
        selectables.addElement(SELECT_PARENT_NAME);
        selectables.addElement(SELECT_PARENT_TYPE);
        selectables.addElement(SELECT_PARENT_WBS);
        selectables.addElement(SELECT_PARENT_SEQUENCE_ORDER);
        selectables.addElement(SELECT_ID);

        MapList rprList = null;
        // The traversal runs as the User Agent, so it is not limited by the caller's access. It is
        // popped in finally so the caller's context comes back even if the query throws.
        ContextUtil.pushContext(context, PropertyUtil.getSchemaProperty(context, "person_UserAgent"),"","");
        try{
            rprList = (MapList) obj.getRelatedObjects(context,
                    relPattern,            // relationship pattern
                    objPattern,            // object pattern
                    selectables,           // object selectables
                    null,                  // relationship selectables
                    isTO,                  // to direction
                    isFrom,                // from direction
                    (short) level,         // recursion level
                    null,                  // object where clause
                    null);                 // relationship where clause
        }finally {
            ContextUtil.popContext(context);
        }


        Map rpr = null;

        if(rprList != null && rprList.size() > 0){
            // The last row of the upward expansion is taken as the topmost ancestor.
            rpr = (Map)rprList.get(rprList.size()-1);
        } else {
            rpr = obj.getInfo(context, selectables);
        }

        HashMap tempResultMap = new HashMap();

        String strId  = null;
        String strName = null;
        String strType = null;

        // The topmost object has no parent, so it describes itself. The passed object is
        // re-pointed to it to read name and type.
        if(rpr.get(SELECT_PARENT_ID) == null){
            strId = (String)rpr.get(SELECT_ID);
            obj.setId(strId);
            strName = obj.getName();
            strType = obj.getType(context);

            tempResultMap.put("id", strId);
            tempResultMap.put("name", strName);
            tempResultMap.put("type", strType);
            tempResultMap.put(SELECT_PARENT_WBS, "0");
            tempResultMap.put(SELECT_PARENT_SEQUENCE_ORDER, "0");

        } else {
            strId  = (String)rpr.get(SELECT_PARENT_ID);
            strName = (String)rpr.get(SELECT_PARENT_NAME);
            strType = (String)rpr.get(SELECT_PARENT_TYPE);

            tempResultMap.put("id", strId);
            tempResultMap.put("name", strName);
            tempResultMap.put("type", strType);
            tempResultMap.put(SELECT_PARENT_WBS, (String)rpr.get(SELECT_PARENT_WBS));
            tempResultMap.put(SELECT_PARENT_SEQUENCE_ORDER, (String)rpr.get(SELECT_PARENT_SEQUENCE_ORDER));
        }

        return tempResultMap;
    }

    //Splits the data of a multi-valued selectable into the given list
    protected static StringList getSelectableValues(BusinessObjectWithSelect object,String selectable, StringList buffer)
    {
        String string = object.getSelectData(selectable);
        // For data "a<BEL>b" the list becomes [a, b]. Empty data still yields one empty entry, and
        // trailing empty values are dropped by split.
        String[] values = string.split( String.valueOf('\007') ); //Ascii of 7 is Bell. Its used in DB to split selectable values.
        // A given buffer is reused and cleared first; its old contents are lost.
        if(buffer==null) {
            buffer = new StringList(1);
        }
        buffer.clear();
        for(int i = 0; i < values.length; i++) {
            buffer.add(values[i]);
        }
        return buffer;

    }

	/**
	 * Routine used to get predecessor tasks column value
	 *
	 * @param context The eMatrix <code>Context</code> object
	 * @param args packed map holding the objectList, paramList and invokeFrom entries
	 * @return Object
	 * @throws Exception if the operation fails
	 */    
    public Object getTaskDependencyColumn(Context context,String[] args) throws Exception {
        long startTime = System.currentTimeMillis();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList = (MapList)programMap.get("objectList");
        Map paramList = (Map) programMap.get("paramList");
        String strInvokeFrom	=	(String) programMap.get("invokeFrom");
        boolean exportFormat = paramList.get("reportFormat")!=null ? true : false;
        Map seqDataMap = new HashMap();
        
		String strPageSize = (String) paramList.get("pageSize");
		
		boolean isFromPageSizeCommand = strPageSize != null && !strPageSize.isEmpty();

		String strObjectId = (String) paramList.get("parentOID");
		if(null==strObjectId || strObjectId.isEmpty()){
			strObjectId = (String) paramList.get("objectId");
		}
		StringList objSel = new StringList(3);
		objSel.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
		objSel.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		objSel.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
		
		BusinessObjectWithSelect	busObj			=	(BusinessObjectWithSelect)ProgramCentralUtil.getObjectWithSelectList(context, new String[]{strObjectId}, objSel, true).getElement(0);
		String isTaskManagement = busObj.getSelectData(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
		String strProjectKeyPhysicalId = busObj.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		if(ProgramCentralUtil.isNullString(strProjectKeyPhysicalId)){
			strProjectKeyPhysicalId = busObj.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
		}
		ProjectSequence projectSeq = new ProjectSequence(context, strProjectKeyPhysicalId);
		List projectList = projectSeq.getProjects(context);
		final boolean hasMultipleProjects = projectList.size()>1;
		// Initialize Inputs
        int nSize = objectList.size();
        String[] objArr = new String[nSize];
        for (int i = 0; i < nSize; i++) {
            objArr[i] = (String)((Map)objectList.get(i)).get("id");
        }
        
        StringList selectStmts = new StringList(7);
        selectStmts.add(SELECT_PREDECESSOR_TYPES);
        selectStmts.add(SELECT_PREDECESSOR_LAG_TIME_INPUT);
        selectStmts.add(SELECT_PREDECESSOR_LAG_TIME_UNITS);
        selectStmts.add(ProgramCentralConstants.SELECT_PREDECESSOR_PHYSICAL_IDS);
		StringList slPredProjectPhyIds		=	new StringList();
		if(hasMultipleProjects){
	        selectStmts.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
	        selectStmts.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
		}else{
			slPredProjectPhyIds.add(strProjectKeyPhysicalId);
		}
		selectStmts.add(SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID_FOR_PREDECESSOR);
		BusinessObjectWithSelectList predecessrobjSelectList	=	null;
		if ("TestCase".equalsIgnoreCase(strInvokeFrom)) {
			predecessrobjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objArr, selectStmts,false);
		}else if("true".equalsIgnoreCase(isTaskManagement) || isFromPageSizeCommand){
			predecessrobjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objArr, selectStmts,true);
		}else{
			predecessrobjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objArr, selectStmts);
		}
		
        // Initialize outputs
        Vector dependencyVector = new Vector(nSize);
        StringList	slProjAccessKeyIdPredecessor	 =	 new StringList();
        StringList slPredecessorType				 =   new StringList();
        StringList slPredecessorLagType				 =	 new StringList();
        StringList slPredecessorLagTypeUnit			 =	 new StringList();
        StringList	slPredecessorId					 =	 new StringList();
        StringList	slPredecessorTaskSequenceId		 =	 new StringList();
        StringList	slPredecessorTaskName			 =	 new StringList();
        Map<String,String> mapTaskTypePropertyValue	=	new HashMap<>();
        String seqId	=	null,taskName = null,formerTaskTaskManagement =	null;
		String predIds	=	null;
		boolean flag	=	false;
		StringBuilder	strBuffer	=	new StringBuilder();
		int predTaskSize	=	predecessrobjSelectList.size();
        
		for (int i = 0; i < predTaskSize; i++) {
			strBuffer.setLength(0);
			BusinessObjectWithSelect objWithSepcifiedSelect	=	(BusinessObjectWithSelect)predecessrobjSelectList.getElement(i);
			StringList projectSelectPhyid	=	objWithSepcifiedSelect.getSelectDataList(ProgramCentralConstants.SELECT_PREDECESSOR_PHYSICAL_IDS);
			int	sizeofPredTasks	=	projectSelectPhyid==null?0:projectSelectPhyid.size();
			if(sizeofPredTasks>0 && !"".equals(((String)projectSelectPhyid.get(0)).trim())){
				slPredecessorType				=	 objWithSepcifiedSelect.getSelectDataList(SELECT_PREDECESSOR_TYPES);
				slPredecessorLagType			=	 objWithSepcifiedSelect.getSelectDataList(SELECT_PREDECESSOR_LAG_TIME_INPUT);
				slPredecessorLagTypeUnit		=	 objWithSepcifiedSelect.getSelectDataList(SELECT_PREDECESSOR_LAG_TIME_UNITS);
				if(hasMultipleProjects){
					slPredProjectPhyIds				=	objWithSepcifiedSelect.getSelectDataList(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
					if(slPredProjectPhyIds==null || slPredProjectPhyIds.isEmpty()){
						slPredProjectPhyIds				=	objWithSepcifiedSelect.getSelectDataList(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
					}
				}
				slProjAccessKeyIdPredecessor = objWithSepcifiedSelect.getSelectDataList(SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID_FOR_PREDECESSOR);
				MapList predecessorTasks	=	new MapList();
				boolean isProjAccessKeyAvailable	=	slProjAccessKeyIdPredecessor!=null && slProjAccessKeyIdPredecessor.size()==sizeofPredTasks;

				String slPredProjectPhyId	=	slPredProjectPhyIds.get(0);
				for(int counter=0;counter <sizeofPredTasks;counter++){
					Map	predecessorTask	=	new HashMap();
					predIds 				=	 projectSelectPhyid.get(counter);
					String	strPredecessorType	=	slPredecessorType.get(counter);
					String	predLagType			=	slPredecessorLagType.get(counter);
					String	predLagTypeUnit		=	slPredecessorLagTypeUnit.get(counter);
					String projAccKeyPhyId		=	isProjAccessKeyAvailable?slProjAccessKeyIdPredecessor.get(counter):slPredProjectPhyId;
					Dataobject taskDO	=	null;
					if(!seqDataMap.containsKey(projAccKeyPhyId)){
						ProjectSequence projectSeqObj = new ProjectSequence(context, projAccKeyPhyId);
						seqDataMap.put(projAccKeyPhyId, projectSeqObj.getSequenceData(context));
					}
					taskDO	=	(Dataobject)((Map) seqDataMap.get(projAccKeyPhyId)).get(predIds);
					if(!isProjAccessKeyAvailable && taskDO==null){
						projAccKeyPhyId	=	MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 $3 dump", true, predIds,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
						if(!seqDataMap.containsKey(projAccKeyPhyId)){
							ProjectSequence projectSeqObj = new ProjectSequence(context, projAccKeyPhyId);
							seqDataMap.put(projAccKeyPhyId, projectSeqObj.getSequenceData(context));
						}
						taskDO	=	(Dataobject)((Map) seqDataMap.get(projAccKeyPhyId)).get(predIds);
					}
					seqId = "";
					if(taskDO!=null){				
					 seqId = (String) taskDO.getDataelements().get("seqId");
					}
					if(ProgramCentralUtil.isNullString(seqId)){
						seqId = "0";
					}
					predecessorTask.put("PredecessorId",predIds);
					predecessorTask.put("PredecessorType",strPredecessorType);
					predecessorTask.put("PredecessorLagType",predLagType);
					predecessorTask.put("PredecessorLagTypeUnit",predLagTypeUnit);
					predecessorTask.put("ProjectAccessKeyIdPredecessor",projAccKeyPhyId);
					predecessorTask.put("PredecessorTaskSequenceId",seqId);
				    
					predecessorTasks.add(predecessorTask);
				}

				predecessorTasks.addSortKey("PredecessorTaskSequenceId", "ascending", "integer");
				predecessorTasks.addSortKey("PredecessorType", "ascending", "string");
				predecessorTasks.sort();
				int taskSize	=	predecessorTasks.size();
				for(int taskInd = 0 ;taskInd <taskSize ; taskInd++){
					String strPredProjName = null;
					String strisCurrentPredProj = "";
					Map	predecessorTask = (Map) predecessorTasks.get(taskInd);

					predIds 				 =	 (String)predecessorTask.get("PredecessorId");
					String	strPredecessorType	=	(String)predecessorTask.get("PredecessorType");
					String	predLagType			=	(String)predecessorTask.get("PredecessorLagType");
					String	predLagTypeUnit		=	(String)predecessorTask.get("PredecessorLagTypeUnit");
					String projAccKeyPhyId		=	(String)predecessorTask.get("ProjectAccessKeyIdPredecessor");
					String predTaskSeqId		=	(String)predecessorTask.get("PredecessorTaskSequenceId");
					String isExperiment 		=	(String)mapTaskTypePropertyValue.get(projAccKeyPhyId);
					boolean isPredecessorOverviewTask	=	false;
					boolean isExperimentProj	=	false;
					boolean isOverviewExpProj	=	false;
						if(isExperiment == null) {
							StringList predProjInfo = new StringList();
							StringList predProjInfoQuery = new StringList();
							predProjInfoQuery.add(projAccKeyPhyId);
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.type");
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.name");
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current");
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.type.kindof[" + DomainObject.TYPE_PROJECT_TEMPLATE + "]");
							predProjInfoQuery.add(ProgramCentralConstants.SELECT_IS_GATE);
							predProjInfoQuery.add( "|" );
							String predProjInfoResult = "";
							try {
								predProjInfoResult = MqlUtil.mqlCommand(context, "print bus $1 select $2 $3 $4 $5 $6 dump $7", predProjInfoQuery);
							} catch (Exception ex) {
								predProjInfoResult = "";								
							} finally {
								// retry with the user context pushed when the query returned nothing
								if(ProgramCentralUtil.isNullString(predProjInfoResult) || "false".equalsIgnoreCase(predProjInfoResult)) {
									try {
										ProgramCentralUtil.pushUserContext(context);	
										predProjInfoResult = MqlUtil.mqlCommand(context, "print bus $1 select $2 $3 $4 $5 $6 dump $7", predProjInfoQuery);
									} finally{
										ProgramCentralUtil.popUserContext(context);
									}
								}								
							}
							predProjInfo = FrameworkUtil.split(predProjInfoResult,"|");
							isExperiment = (String)predProjInfo.get(0); // type of the predecessor's project
							if("TRUE".equalsIgnoreCase((String)predProjInfo.get(3)))
								isExperimentProj = true;
							if("FALSE".equalsIgnoreCase((String)predProjInfo.get(4)))
								isOverviewExpProj = true;
							if(isExperimentProj && isOverviewExpProj)
								isPredecessorOverviewTask = true;
							mapTaskTypePropertyValue.put(projAccKeyPhyId, isExperiment);
							mapTaskTypePropertyValue.put("name:"+projAccKeyPhyId, predProjInfo.get(1));
							mapTaskTypePropertyValue.put("current:"+projAccKeyPhyId, predProjInfo.get(2));
						}
					if(!slPredProjectPhyId.equals(projAccKeyPhyId)) {
						if("Experiment".equals(isExperiment)) {
							continue;
						}
						strPredProjName = (String)mapTaskTypePropertyValue.get("name:"+projAccKeyPhyId);
						strisCurrentPredProj = (String)mapTaskTypePropertyValue.get("current:"+projAccKeyPhyId);
					}
					if(strBuffer.length()>0){
						strBuffer.append(",");
					}
					StringBuilder predecessorTaskBuffer =new StringBuilder();
					if(strPredProjName!=null){
						predecessorTaskBuffer.append(strPredProjName).append(":").append(predTaskSeqId).append(":").append(strPredecessorType);

					}else{
						predecessorTaskBuffer.append(predTaskSeqId).append(":").append(strPredecessorType);
					}
					predecessorTaskBuffer.append(parseToDouble(predLagType) < 0 ? "" : "+");
					predecessorTaskBuffer.append(predLagType).append(" ").append(predLagTypeUnit);
					strBuffer.append(predecessorTaskBuffer.toString());
				}
			}
			dependencyVector.add(strBuffer.toString());
		}

		final long totalTime = System.currentTimeMillis() - startTime;
		DebugUtil.debug("Total time on getTaskDependencyColumn(programHTMLOutput)::" + totalTime);
        return dependencyVector;
    }

	/**
     * Access check for the MS Project launch; always denied.
     * @param context
     *            the eMatrix <code>Context</code> object
     * @returns boolean
     * @throws Exception
     *             if the operation fails
     */
	public boolean hasAccessForMSProject(Context context, String[] args) throws Exception
    {
		// Always false, whatever the arguments.
		return false;
    }//end of hasAccessForMSProject

	public boolean hasAccessToBaselineView(Context context, String[] args) throws Exception {
		boolean hasAccess = false;
		Map programMap = (HashMap) JPO.unpackArgs(args);
		String objectId = (String)programMap.get("objectId");
		StringList programSelects = new StringList(2);
		programSelects.addElement(DomainConstants.SELECT_TYPE);
		programSelects.addElement(ProjectSpace.SELECT_BASELINE_INITIAL_START_DATE);
		programSelects.addElement(ProjectSpace.SELECT_BASELINE_INITIAL_END_DATE);
		ProjectSpace program = (ProjectSpace)DomainObject.newInstance(context,DomainObject.TYPE_PROJECT_SPACE,"PROGRAM");
		program.setId(objectId);
		Map programInfo = program.getInfo(context,programSelects);
		String baselineStartDate = (String)programInfo.get(ProjectSpace.SELECT_BASELINE_INITIAL_START_DATE);
		String baselineFinishDate = (String)programInfo.get(ProjectSpace.SELECT_BASELINE_INITIAL_END_DATE);
		// Access needs both baseline initial dates. If either one is empty, the baseline view is
		// denied.
		if(ProgramCentralUtil.isNotNullString(baselineStartDate) && ProgramCentralUtil.isNotNullString(baselineFinishDate)) {
			hasAccess = true;
		}
		return hasAccess;
	}

	public void updateState(Context context, String[] args) throws Exception
    {
    	// The client time zone is set as a global RPE value for the duration of setState and
    	// cleared to empty afterwards. The State and PERCENTAGE_COMPLETE values are set before
    	// setState so they exist while the state change runs. An empty new value changes nothing.
    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap request = (HashMap)programMap.get("requestMap");
        HashMap paramList = (HashMap)programMap.get("paramMap");
        String objectId = (String)paramList.get("objectId");
        String state = (String)paramList.get("New Value");
        Object timeZone = request.get("timeZone");
        if(timeZone != null)
        	PropertyUtil.setGlobalRPEValue(context, "CLIENT_TIMEZONE", (String)timeZone);
        Task task = new Task();
        task.setId(objectId);

        if (ProgramCentralUtil.isNotNullString(state)) {
            PropertyUtil.setRPEValue(context,"State",state,true);
            PropertyUtil.setGlobalRPEValue(context, "PERCENTAGE_COMPLETE", "true");
            task.setState(context,state);        	
        }
        PropertyUtil.setGlobalRPEValue(context, "CLIENT_TIMEZONE","");
    }

	@PreProcessCallable
	public HashMap preProcessCheckForEdit(Context context, String[] args) throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		HashMap tableData = (HashMap)programMap.get("tableData");
		MapList objectList = (MapList)tableData.get("ObjectList");
		String objectId = (String)paramList.get("objectId");
    	String taskState = null;
    	boolean hasModifyAccess = false;

    	DomainObject dObj = DomainObject.newInstance(context, objectId);
    	hasModifyAccess = dObj.checkAccess(context,(short)1);
    	String stateHoldCancel = "";
    	StringList selectList = new StringList();
		selectList.add("to[" +DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY+"].from.from["+DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current" );
		selectList.add( SELECT_CURRENT );
		selectList.add(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
    	 Map programMap1 = new HashMap();
    	 // The object info is read under a pushed context. The context is popped in finally so the
    	 // user's context comes back even when getInfo throws.
    	 try {
    		 ContextUtil.pushContext(context);
    		 Map objectInfo = dObj.getInfo(context,selectList);
    			 String kindOfStr = (String)objectInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
    			 String currentStateStr = (String)objectInfo.get(SELECT_CURRENT);
    			 if("true".equalsIgnoreCase(kindOfStr)){
    			 stateHoldCancel = (String)objectInfo.get( "to[" +DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY+"].from.from["+DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current" );
    			 // Editing is denied for a task-management object when its project is Cancelled or
    			 // the task itself is Complete. The Complete check ignores case; the Cancel check
    			 // is exact.
    			 if(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL.equals(stateHoldCancel)|| "Complete".equalsIgnoreCase(currentStateStr)){
    				 hasModifyAccess=false;
    			 }
    		 }
    	 }finally {
    		 ContextUtil.popContext(context);
    	 }
    	String action = "";
		String message = "";
		HashMap returnMap = null;
        if (hasModifyAccess) 
        {
				action = "Continue";
				returnMap = new HashMap(2);
        }
    else 
    {
			action = "Stop";
			String langStr = context.getSession().getLanguage();
			// The message is localized here, unlike preProcessCheckForLock, which returns the raw
			// property key.
			message = ProgramCentralUtil.getPMCI18nString(context, "emxProgramCentral.WBS.NoEdit", langStr);
			returnMap = new HashMap(3);
			returnMap.put("Message", message);
	   }
        returnMap.put("Action", action);
        // The incoming ObjectList is always handed back unchanged, with either action.
        returnMap.put("ObjectList", objectList);

        return returnMap;
	}

	/**
	 * Only after a successful check of the parent's Lock status, can a data cell
     * on this WBS table be edited.
     * Pre-processing multiple edit
     * on a field on this WBS table data
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed paramMap and tableData
     * @return HashMap contains Action and Message to be sent to client
     * @throws Exception
     *             if the operation fails
     */
	@PreProcessCallable
	public HashMap preProcessCheckForLock(Context context, String[] args) throws Exception
	{
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		HashMap paramList = (HashMap)programMap.get("paramMap");
		HashMap tableData = (HashMap)programMap.get("tableData");
		MapList objectList = (MapList)tableData.get("ObjectList");
		String objectId = (String)paramList.get("objectId");
		String action = "";
		String message = "";
		HashMap returnMap = null;
    	String taskState = null;

		boolean isParentProjectLocked = Task.isParentProjectLocked(context, objectId);
		
		if (Boolean.FALSE == isParentProjectLocked)
		{
			action = "Continue";
			returnMap = new HashMap(2);
		}
		else
		{
			action = "Stop";
			// This is the property key itself, not translated text.
			message = "emxProgramCentral.WBS.NoEdit";
			returnMap = new HashMap(3);
			returnMap.put("Message", message);
		}
        returnMap.put("Action", action);
        returnMap.put("ObjectList", objectList);
		return returnMap;
	}
    @ProgramCallable
    public boolean hasModifyAccess(Context context, String[] args)throws Exception
    {
    	HashMap programMap = (HashMap)JPO.unpackArgs(args);
    	String objectId = (String)programMap.get("objectId");
    	DomainObject dObj = DomainObject.newInstance(context, objectId);
    	boolean hasModifyAccess = dObj.checkAccess(context,(short)1);
    	 String stateHoldCancel = "";
    	 StringList selectList = new StringList();
    	 selectList.add("to[" +DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY+"].from.from["+DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current" );
    	 selectList.add( SELECT_CURRENT );
    	 selectList.add("type.kindof["+ TYPE_TASK_MANAGEMENT +"]");
    	 Map programMap1 = new HashMap();
    	 try {
    	 // The user context is pushed for the read and popped in finally, even on failure.
    	 ProgramCentralUtil.pushUserContext(context);
         Map objectInfo = dObj.getInfo(context,selectList);
    	 // Unlike preProcessCheckForEdit, a Complete task does not lose modify access here; only a
    	 // cancelled project removes it.
    	 if("True".equalsIgnoreCase((String)objectInfo.get("type.kindof["+ TYPE_TASK_MANAGEMENT +"]"))){
    		 stateHoldCancel = (String)objectInfo.get( "to[" +DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY+"].from.from["+DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current" );
    		 if(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL.equals(stateHoldCancel)){
    			 hasModifyAccess=false;
    		 }
    	 }
    	 }finally {
    		 ProgramCentralUtil.popUserContext(context);
    	 }
    	return hasModifyAccess;
    }
	@PostProcessCallable
    public HashMap postProcessRefresh(Context context,String[] args) throws Exception
    {
		String json = "";
		String rollupMessage = "";
		String message = "";
		String fromGantt = (String)(((Map)JPO.unpackArgs(args)).get("FromGantt"));

    	HashMap returnMap = new HashMap(1);
		returnMap.put("Action","refresh");
		returnMap.put("SORT", "ID|ascending");
		try
		{
			String msg = "";
			Map msgMap = new HashMap();
			// With no collected tasks, nothing is rolled up and only the refresh action, sorted by
			// ID ascending, is returned.
			if(_taskMap.isEmpty())
			{
				return returnMap;
			}
			// Dates are rolled up for the collected tasks. The result's Message and RollupMessage
			// decide whether the edit fails and what the user sees.
			Map updateMap = com.matrixone.apps.common.Task.updateDates(context, _taskMap,true);
			rollupMessage = (String)updateMap.get("RollupMessage");
			message = (String)updateMap.get("Message");
			// Boolean.valueOf treats a missing FromGantt as false. From the Gantt view the rollup
			// message is only returned, encoded for JavaScript, and never thrown.
			if(Boolean.valueOf(fromGantt))
			{
				if(ProgramCentralUtil.isNotNullString(rollupMessage))
				{
					returnMap.put("RollupMessage", XSSUtil.encodeForJavaScript(context,rollupMessage));
				}
			}
			else
			{
				// Outside the Gantt view, any Message other than empty or "false" aborts the
				// post-process as an exception. A rollup message is shown as an MQL notice
				// instead.
				if(ProgramCentralUtil.isNotNullString(message) && !"false".equalsIgnoreCase(message))
				{
					throw new Exception(message);
				}
				if(ProgramCentralUtil.isNotNullString(rollupMessage))
				{
					emxContextUtilBase_mxJPO.mqlNotice(context,rollupMessage);
				}
			}
		}
		catch (Exception exp)
		{
			exp.printStackTrace();
			throw exp;
		}
        return returnMap;
    }//end of method

	/**
    * Get the current state for each of the objects so that the states can be
    * modified in the WBS
    *
    * @param context
    *            the eMatrix <code>Context</code> object
    * @param args
    *            holds the packed objectList
    * @return Vector contains objects of column data
    * @throws Exception
    *             if the operation fails
    */
	public Vector getWBSRowState(Context context, String args[]) throws Exception
   {
		Vector task = new Vector();
		Map programMap = (HashMap) JPO.unpackArgs(args);
		String languageStr = context.getSession().getLanguage();
		MapList objectList = (MapList) programMap.get("objectList");
		Iterator objectListItr = objectList.iterator();
		DomainObject dObj = DomainObject.newInstance(context);
		while (objectListItr.hasNext())
		{
			Map mapObjectInfo = (Map) objectListItr.next();
			String objectID = (String) mapObjectInfo.get(DomainConstants.SELECT_ID);
			StringList busSelect = new StringList(2);
			busSelect.addElement(DomainConstants.SELECT_CURRENT);
			busSelect.addElement(DomainConstants.SELECT_STATE);
			busSelect.addElement(DomainConstants.SELECT_TYPE);

			// A single DomainObject is reused and repointed for every row.
			dObj.setId(objectID);

			Map taskMap = dObj.getInfo(context,busSelect);
			String currentState = (String)taskMap.get(DomainConstants.SELECT_CURRENT);
			StringList resultStateList = dObj.getInfoList(context,DomainConstants.SELECT_STATE);

            String type = (String) taskMap.get(DomainConstants.SELECT_TYPE);

			// The localized list is read by the same index as resultStateList, so both must have
			// the same order and size.
			StringList resultStateListI18n = i18nNow.getAdminI18NStringList(DomainConstants.SELECT_STATE, resultStateList, languageStr);
			// One select element is built per row, in objectList order, and named by the object
			// id. Option values are raw state names; only the labels are localized.
			StringBuffer sb = new StringBuffer("<select name=\"");
			sb.append(objectID);
			sb.append("\" >");
			for (int i = 0; i < resultStateList.size(); i++)
			{
				String state = (String) resultStateList.elementAt(i);
				sb.append("<option value=\"");
				sb.append(state);
				sb.append("\"");
				// The object's current state is preselected.
				if (state.equals(currentState))
				{

					sb.append(" selected=\"selected\" ");
				}
				sb.append(">");
				sb.append((String) resultStateListI18n.elementAt(i));
				sb.append("</option> ");

			}
			sb.append("</select>");
			task.add(sb.toString());
		}
		return task;
	}

	/**
     * Gets the task dependencies
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed objectId of the task
     * @return Object, Task and it's dependencies
     * @throws Exception
     *             if the operation fails
     */
	@ProgramCallable
	public Object getTaskDependencies(Context context, String[] args) throws Exception {
		MapList finalList = new MapList();
		try
		{
			String sAttrLagTime = DependencyRelationship.ATTRIBUTE_LAG_TIME;
			String sSELECT_ATTRIBUTE_LAG_TIME_INPUTUNIT = "attribute[" + sAttrLagTime + "].inputunit" ;
			UnitList unitList = null;
			String lagTimeUnit = null;
	    	AttributeType attrType = new AttributeType(sAttrLagTime);

	    	try
	    	{
	    		Dimension DLag = attrType.getDimension(context) ;
	    		if(DLag == null)
	    		{
	    			unitList = new UnitList();
	    		}
	    		else
	    		{
	    			unitList = DLag.getUnits(context);
	    		}
	    	}
	    	catch(Exception e)
	    	{
	    		unitList = new UnitList();
	    	}
	    	DomainObject obj = null;
			ProjectSpace proj = (ProjectSpace)DomainObject.newInstance(
		    		context, DomainConstants.TYPE_PROJECT_SPACE,"Program");
	    	Map requestMap = (HashMap) JPO.unpackArgs(args);
			String objectid =  (String)requestMap.get("objectId");
			// The instance is repointed at the requested task, because getProject, getParentInfo,
			// getTasks and getPredecessors all act on this object.
			setId(objectid);
			StringList busList = new StringList();
	        StringList relList = new StringList();
	        busList.add(DomainConstants.SELECT_ID);
	        
			// getProject resolves the project from the task set by setId above. If it throws, proj
			// takes the id of the immediate parent; with no parent, proj keeps no id and an empty
			// list is returned.
			try
			{
				proj = getProject(context);
			}
			//Project could not be resolved: fall back to the parent
            catch(Exception e)
			{
            	//get Parent Id
            	MapList parentList = getParentInfo(context, 1, busList);
            	String parentId = "";
            	 if (parentList.size() > 0){
            		 parentId = (String)(((Map)parentList.get(0)).get(DomainConstants.SELECT_ID));
            		 proj.setId(parentId);
            	 }
			}

			if(proj != null && proj.getObjectId() != null)
			{

				busList.add(DomainConstants.SELECT_NAME);
				busList.add("to[" + RELATIONSHIP_SUBTASK + "]." + SubtaskRelationship.SELECT_TASK_WBS);
				finalList = getPredecessors(context, busList, null, null);
			}
			else
			{
				finalList = new MapList();
			}

			busList.clear();
	        relList.clear();

	        busList.add(DomainConstants.SELECT_ID);
	        busList.add(ProgramCentralConstants.SELECT_PROJECT_ID);
	        busList.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
	        busList.add(ProgramCentralConstants.SELECT_PROJECT_NAME);
	        busList.add("to[Project Access Key].from.from[Project Access List].to.from[Member].to.id");

	        // Ids from the parents, from the subtasks and from the task itself are collected in
	        // arrayList. A predecessor found in this list is shown greyed out.
	        MapList tempList = getParentInfo(context, 0, busList);

	        Iterator infoItr = tempList.iterator();
	        Map infoMap;
	        ArrayList arrayList = new ArrayList(50);

	        while (infoItr.hasNext())
	        {
	            infoMap = (Map) infoItr.next();
	            arrayList.add(infoMap.get(DomainConstants.SELECT_ID));
	        }

	        tempList = getTasks(context, this, 0, busList, relList);
	        infoItr = tempList.iterator();

	        while (infoItr.hasNext())
	        {
	            infoMap = (Map)infoItr.next();
	            arrayList.add(infoMap.get(DomainConstants.SELECT_ID));
	        }

	        arrayList.add(objectid);

	        //Get Predecessors
	        relList.clear();
	        relList.add(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
	        relList.add(DependencyRelationship.SELECT_LAG_TIME);
	        relList.add(sSELECT_ATTRIBUTE_LAG_TIME_INPUTUNIT);
			relList.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);

	        // This second predecessor read carries the relationship data: dependency type, lag
	        // time, its input unit and the estimated-duration keyword. finalList gets these values
	        // merged in below.
	        MapList depList = getPredecessors(context, busList, relList, null);

	        String projectId = proj.getObjectId();
	        String loggedUser = PersonUtil.getPersonObjectID(context) ;
	        MapList removelist = new MapList();
	        // Drop predecessors from other projects the logged-in user is not a member of
	        for(int i=0;i<depList.size();i++) {
	        	Map traverseMap =(Map)depList.get(i);
	        	String traverseTaskId =(String)traverseMap.get(DomainConstants.SELECT_ID);
	        	String traverseTaskProjectId =(String)traverseMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
	        	// This select gives a StringList when the project has several members and a single
	        	// String when it has one, so both forms are handled below.
	        	Object projectmembers = (Object)traverseMap.get("to[Project Access Key].from.from[Project Access List].to.from[Member].to.id");
	        	if(projectmembers != null) {
	        		if (projectmembers instanceof StringList) {
	            		StringList projectMemberId = (StringList)projectmembers;
	            		// A predecessor from another project is dropped unless the logged-in user
	            		// is one of that project's members. Predecessors in the current project
	            		// are always kept.
	            		if(!projectId.equals(traverseTaskProjectId) && !(projectMemberId.contains(loggedUser))){
	                        for(int j=0; j<finalList.size(); j++){
	                            Map fnlTaskMap = (Map)finalList.get(j);
	                            String fnlTaskId = (String)fnlTaskMap.get(DomainConstants.SELECT_ID);
	                            if(fnlTaskId.equals(traverseTaskId)){
	                                removelist.add(fnlTaskMap);
	                            }
	                        }
	                    }
	        	  } else {
	        		  projectmembers = (String)projectmembers;
	        		  if(!projectId.equals(traverseTaskProjectId) && !loggedUser.equals(projectmembers)){
	                      for(int j=0; j<finalList.size(); j++){
	                          Map fnlTaskMap = (Map)finalList.get(j);
	                          String fnlTaskId = (String)fnlTaskMap.get(DomainConstants.SELECT_ID);
	                          if(fnlTaskId.equals(traverseTaskId)){
	                              removelist.add(fnlTaskMap);
	                          }
	                      }

	                  }
	        	  }
	        	}
		        finalList.removeAll(removelist);
	        }

	        Iterator finalListItr = finalList.iterator();
	        while (finalListItr.hasNext()) {
	            String temp = "";
	            String connectionId = "";

			    Map objInfoMap = (Map) finalListItr.next();
			    String objId = (String) objInfoMap.get(DomainConstants.SELECT_ID);
			    connectionId = (String) objInfoMap.get("id[connection]");
			    String lagTimeNonNumeric="";
			    lagTimeUnit = "";
			    String estimatedDuration = "";

			    //Finding the correct Dependency Type for current connection
			    String dependencyType = "";

			    if (!depList.isEmpty()) {
			        Iterator depListItr = depList.iterator();
					while (depListItr.hasNext()) {
					    Map infoDepMap = (Map) depListItr.next();
					    temp = (String) infoDepMap.get(DomainConstants.SELECT_ID);
					    String tempConnectionId = (String) infoDepMap.get("id[connection]");
					    lagTimeNonNumeric = (String) infoDepMap.get(DependencyRelationship.SELECT_LAG_TIME);
					    lagTimeUnit = (String) infoDepMap.get(sSELECT_ATTRIBUTE_LAG_TIME_INPUTUNIT);
					     estimatedDuration    = (String) infoDepMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
					    UnitItr unitItr = new UnitItr(unitList);

					    // Stored lag values are converted back into the unit the user entered them
					    // in. When the attribute has no dimension, or reading it failed, the unit
					    // list is empty and the lag time stays as stored.
					    while(unitItr.next()){
								Unit unit = unitItr.obj();
								if(unit.getName().equals(lagTimeUnit)){
								    lagTimeNonNumeric = unit.denormalize(lagTimeNonNumeric);
								    break;
								}

					    }
					    // The loop stops on the entry whose connection id matches this
					    // predecessor's connection, so lag time, unit and estimated duration come
					    // from that entry. With no match, the dependency type is two spaces and
					    // the lag values are those of the last entry read.
					    if (tempConnectionId.equals(connectionId)) {
					        dependencyType = (String) infoDepMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
					        break;
					    } else {
					        dependencyType = "  ";
					    }
					}
			    } else {
			        dependencyType = "  ";
			    }
			    objInfoMap.put("dependency", dependencyType);
			    objInfoMap.put("lagTime", lagTimeNonNumeric);
			    objInfoMap.put("lagTimeUnit", lagTimeUnit);
			    objInfoMap.put(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, estimatedDuration);

			    String state = "none";
			    String taskid = "";
			    Iterator arrayListItr = arrayList.iterator();
			    // Only the first list entry decides. If its id matches, the row is greyOut.
			    // Otherwise, if the row is the requested task, it is selected. Any other row keeps
			    // none.
			    while (arrayListItr.hasNext()) {
			        taskid = (String) arrayListItr.next();
					if (taskid.equals(objId) ){
					    state = "greyOut";
					    break;
					} else if ((objectid).equals(objId)){
					    state = "selected";
					    break;
					} else {
					    state = "none";
					}

			    }
			    objInfoMap.put("DISPLAYSTATE", state);
			}
			//Sorting the tasks according to WBS
			finalList.sort("to[" + RELATIONSHIP_SUBTASK + "]." + SubtaskRelationship.SELECT_TASK_WBS,"ascending","multilevel");

		}
		catch (Exception exp)
		{
			// Errors are swallowed; the list built so far is returned
		}

		return finalList;
	}

	 /**
     * Gets the project id of the dependent task
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed objectList and paramList
  	 * @return StringList, Project of the dependent task
     * @throws Exception
     *             if the operation fails
     */
	 public StringList getTaskDependentProject(Context context, String[] args)
     throws Exception
     {
         StringList returnStringList = new StringList();
         HashMap programMap = (HashMap) JPO.unpackArgs(args);
         HashMap paramList = (HashMap) programMap.get("paramList");
         String objectId = (String) paramList.get("objectId");
         MapList objectList = (MapList) programMap.get("objectList");
         boolean restrictNavigation = false;
         String reportFormat = (String) paramList.get("reportFormat");
         // Any reportFormat suppresses links. Only csv also suppresses icons.
         if(reportFormat != null) {
        	 restrictNavigation = true;
         }
         StringList projectList = new StringList(6);
         projectList.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
         projectList.add(ProgramCentralConstants.SELECT_PROJECT_ID);
         projectList.add(ProgramCentralConstants.SELECT_PROJECT_NAME);
         projectList.add(SELECT_TASK_PROJECT_CURRENT);
         projectList.add(SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT);
         projectList.add(SELECT_PARENTOBJECT_KINDOF_PROJECT_TEMPLATE);
         projectList.add(SELECT_PARENTOBJECT_KINDOF_PROJECT_CONCEPT);
         String currentState = "";
         String anchorTagOpen = "<a href=\"JavaScript:emxTableColumnLinkClick('../common/emxTree.jsp?emxSuiteDirectory=programcentral&amp;suiteKey=ProgramCentral";
         String endTag  = "'700', '600', 'false', 'popup', '')\"   class=\"object\">";
         String imageOpen = "<img border=\"0\" src=\"images/iconSmallProject.png\"/>";
         String imageTemplateOpen = "<img border=\"0\" src=\"images/iconSmallProjectTemplate.gif\"/>";
         String imageConceptOpen  = "<img border=\"0\" src=\"images/iconSmallProjectConcept.gif\"/>";
         String experimentOpen  = "<img border=\"0\" src=\"images/iconMenuMaterialsCompliance.gif\"/>";
         String anchorTagEnd = "</a>";
         // Row ids are read from the "id" key of each objectList entry.
         String objectIdArrray[]= new String[objectList.size()];
         for (int k=0; k<objectList.size();k++) {
         	Map objectMap = (Map)objectList.get(k);
         	 objectIdArrray[k]=(String)objectMap.get("id");
         	 }
         MapList projectMapList = DomainObject.getInfo(context, objectIdArrray,projectList);
         for (int i=0; i<projectMapList.size();i++) {
         	StringBuffer href = new StringBuffer();
         	Map rowInfoMap = (Map) projectMapList.get(i);
         	String objectType = (String)rowInfoMap.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
         	String objectName = (String)rowInfoMap.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
         	String objectID = (String)rowInfoMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
         	String isExperiment = (String)rowInfoMap.get(SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT);
         	String isTemplate = (String)rowInfoMap.get(SELECT_PARENTOBJECT_KINDOF_PROJECT_TEMPLATE);
         	String isConcept = (String)rowInfoMap.get(SELECT_PARENTOBJECT_KINDOF_PROJECT_CONCEPT);
         	currentState = (String)rowInfoMap.get(SELECT_TASK_PROJECT_CURRENT);
         	// Links are suppressed for reports and for projects on hold or cancelled
         	boolean restrictRowNavigation = restrictNavigation;
         	// Projects on Hold or Cancelled are shown without a link, even outside reports.
         	if((ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD.equals(currentState)) || (ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL.equals(currentState))){
         		restrictRowNavigation = true;
         	}

         	// The icon and the name each get their own anchor to the same tree page. The first
         	// anchor wraps the icon and is closed and reopened below.
         	if(!restrictRowNavigation && !"TRUE".equalsIgnoreCase(isExperiment)){
         		href.append(anchorTagOpen);
         		href.append("&amp;objectId=");
         		href.append(XSSUtil.encodeForURL(context, objectID));
         		href.append("', ");
		         href.append(endTag);
         	}
         if(!"csv".equalsIgnoreCase(reportFormat)){
         	  // Icon choice: template icon first, then concept, otherwise the project icon.
         	  // Experiments get the experiment icon further down and are never linked.
         	  if(!"TRUE".equalsIgnoreCase(isExperiment)){
             if("TRUE".equalsIgnoreCase(isTemplate)){
             	href.append(imageTemplateOpen);
             }else{
                 if("TRUE".equalsIgnoreCase(isConcept)){
                 	href.append(imageConceptOpen);
                 }else{
                 	href.append(imageOpen);
                 }
             }
         	}
    	}
    	 if(!restrictRowNavigation && !"TRUE".equalsIgnoreCase(isExperiment)){
         		href.append(anchorTagEnd);
         		href.append(anchorTagOpen);
         		href.append("&amp;objectId=");
         		href.append(XSSUtil.encodeForURL(context, objectID));
         		href.append("', ");
		         href.append(endTag);
         	}
         if("TRUE".equalsIgnoreCase(isExperiment)){
         	href.append(experimentOpen);
         }
         // The name is XML-encoded and the id is URL-encoded before going into the markup.
         href.append(XSSUtil.encodeForXML(context, objectName));
         if(!restrictRowNavigation && !"TRUE".equalsIgnoreCase(isExperiment)){
         	href.append(anchorTagEnd);
         }

         // One string is added per entry returned by getInfo.
         returnStringList.add(href.toString());
         }
         return returnStringList;

     }//getTaskDependentProject() ends

	/**
	 * In "TestCase" mode the tasks are found by expanding relPattern. Otherwise they come from the
	 * project's access list, plus deleted subtasks when relPattern names that relationship.
	 */
	protected MapList getWBSTasks(Context context , String strProjectId ,String relPattern, short expandLevel) throws Exception
	{
		long start = System.currentTimeMillis();
		Map taskInfoMap = null;
		MapList resultMapList = new MapList();

		try{
			ProjectSpace projectSpace = new ProjectSpace(strProjectId);
			StringList objectSelects = new StringList(5);
			objectSelects.addElement(DomainObject.SELECT_ID);
			objectSelects.addElement(DomainObject.SELECT_NAME);
			objectSelects.addElement("physicalid");
			// The name select is added a second time on this path only.
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
				objectSelects.addElement(DomainConstants.SELECT_NAME);
				StringList relSelect = new StringList(2);
				relSelect.addElement("id[connection]");
				relSelect.addElement("level");


				MapList childrenTasks = projectSpace.getRelatedObjects(context,
						relPattern, 
						ProgramCentralConstants.TYPE_PROJECT_MANAGEMENT, 
						new StringList(DomainConstants.SELECT_ID), 
						relSelect, 
						false, 
						true, 
						expandLevel, 
						null, 
						null, 
						0);

				int size = childrenTasks.size();
				String [] taskIds = new String[size];
				Map tempMap = null;
				
				for(int i = 0; i < size; i++)
				{
					tempMap = (Map)childrenTasks.get(i);
					taskIds[i] = (String)tempMap.get(DomainConstants.SELECT_ID);

				}			

				// The bulk fetch is merged with the expand result by position. This relies on rows
				// coming back in the same order as taskIds.
				BusinessObjectWithSelectList projectTaskWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskIds, objectSelects, false);

				resultMapList  = FrameworkUtil.toMapList(projectTaskWithSelectList);
				for(int i=0; i<size; i++)
				{
					taskInfoMap = (Map)resultMapList.get(i);
					// Carries the connection id and level from the expand onto the fetched row.
					tempMap = (Map)childrenTasks.get(i); // add connection id and level
					taskInfoMap.putAll(tempMap);
					taskInfoMap.put("hasChildren",taskInfoMap.get(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK));
					taskInfoMap.put("direction", "from");

				}
			}
			else{
				resultMapList = projectSpace.getObjectListFromPAL(context,
						objectSelects,
						expandLevel);

				// Deleted subtasks are appended after the access-list rows, not interleaved with
				// them.
				if(relPattern != null && relPattern.contains(DomainConstants.RELATIONSHIP_DELETED_SUBTASK) )
				{
					StringList tobeDeletedSelect=new StringList(2);
					tobeDeletedSelect.addElement("id[connection]");
					tobeDeletedSelect.addElement("level");

					MapList tobeDeletedList = projectSpace.getRelatedObjects(context,
							DomainConstants.RELATIONSHIP_DELETED_SUBTASK, 
							ProgramCentralConstants.TYPE_PROJECT_MANAGEMENT, 
							objectSelects, 
							tobeDeletedSelect, 
							false, 
							true, 
							expandLevel, 
							null, 
							null, 
							0);

					int size = tobeDeletedList.size();
					for(int i = 0; i < size; i++)
					{
						taskInfoMap = (Map)tobeDeletedList.get(i);
						String isSummary = (String)taskInfoMap.get(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);
						taskInfoMap.put("direction", "from");
						resultMapList.add(taskInfoMap);
					}

				}
			}

		} catch(Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			// the list built so far is returned even when the expand fails
			long end = System.currentTimeMillis();
			DebugUtil.debug("Total time taken by expand program(getWBSTasks)::" + (end-start) + "ms");
			return resultMapList;
		}
	}
}

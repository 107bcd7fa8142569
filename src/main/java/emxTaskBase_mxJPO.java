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
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.jdom.Element;
import java.util.Iterator;
import java.util.List;
import matrix.db.AttributeType;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.JPO;
import matrix.util.StringList;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Vector;
import matrix.util.MatrixException;
import com.matrixone.apps.common.WorkCalendar;
import com.matrixone.apps.domain.util.mxType;
import com.matrixone.apps.framework.ui.UITable;
import com.matrixone.apps.program.DurationKeyword;
import com.matrixone.apps.program.DurationKeywords;
import com.matrixone.apps.program.DurationKeywordsUtil;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import matrix.db.Unit;
import matrix.db.UnitList;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.common.util.ComponentsUtil;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.common.ProjectManagement;
import com.matrixone.apps.domain.util.DateUtil;
import com.matrixone.apps.program.fiscal.Helper;
import java.text.ParseException;
import com.matrixone.apps.program.Risk;
import java.util.Hashtable;
import matrix.db.BusinessObjectWithSelectItr;
import com.matrixone.apps.common.MemberRelationship;
import com.matrixone.apps.domain.util.ContextUtil;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.common.SubtaskRelationship;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.PreProcessCallable;
import matrix.db.Dimension;
import matrix.db.UnitItr;
import com.matrixone.apps.common.AssignedTasksRelationship;
import java.util.Collections;
import java.util.Comparator;
import com.matrixone.apps.domain.DomainAccess;
import matrix.util.SelectList;
import com.matrixone.apps.common.CommonDocument;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.framework.ui.CreateProcessCallable;
import com.matrixone.apps.framework.ui.IncludeOIDProgramCallable;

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
	 * Walks the grid two levels below the root and balances "cut" rows against "add" rows. A cut
	 * adds one to the running count and an add takes one away. For example, cut A then add A gives
	 * a count of 0, with A mapped to 0.
	 */
	private Map validateCutPasteOperation(Context context, Element taskRootData) throws FrameworkException{

		Map validCutPasteMap=new HashMap();
		int markupCount = 0;

		// Only grandchildren of taskRootData are inspected. Attributes on the root and on its
		// direct children are ignored.
		List parentNodes = taskRootData.getChildren();
		for (int i = 0; i < parentNodes.size(); i++) {
			Element parentNode = (Element) parentNodes.get(i);
			List childNodes = parentNode.getChildren();
			for (int j = 0; j < childNodes.size(); j++) {
				Element childNode = (Element) childNodes.get(j);

				String markup = childNode.getAttributeValue("markup");
				String objectId = childNode.getAttributeValue("objectId");

				if ("cut".equalsIgnoreCase(markup)) {
					markupCount++;
					if(validCutPasteMap.containsKey(objectId)){
						validCutPasteMap.put(objectId, (Integer)validCutPasteMap.get(objectId) + 1);
					}
					// After a cut, the object's entry is always 1, whether or not the id was
					// already in the map.
					validCutPasteMap.put(objectId, 1);
				} else if ("add".equalsIgnoreCase(markup)) {
					// An add lowers the entry only for ids already recorded by a cut. The running
					// count drops on every add, so a paste with no matching cut makes it negative.
					if(validCutPasteMap.containsKey(objectId)){
						validCutPasteMap.put(objectId, (Integer)validCutPasteMap.get(objectId) - 1);
					}
					markupCount--;
				}
				else {
					// Any other markup, including none, resets the running count to 0. Only the
					// rows after the last such row decide the final value.
					markupCount=0;
				}
			}
		}

		// The result shares the map with the per-object entries under this fixed key. Callers must
		// read it by this exact spelling.
		validCutPasteMap.put("validCutPasteOpeationValue", markupCount );
		return validCutPasteMap;
	}


	 /**
	  * Moves a pasted task and all its subtasks onto the destination's access list. This happens
	  * only when the task has no access list of its own at project level and its inherited list
	  * differs from the destination's.
	  */
	 private void validateTaskPALConnection (Context context, Map projectMap,Map taskMap) throws Exception
	    {
	    	String objectId = (String)taskMap.get(DomainConstants.SELECT_ID);
	    	Task taskBeingPasted= new Task(objectId);
	    	String parentPALOid = (String)projectMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
	    	String parentPALRelConnectionId = (String)projectMap.get("to[" +RELATIONSHIP_PROJECT_ACCESS_LIST+ "].id");

	    	// The destination may be a project, which holds the list directly, or a task, which
	    	// reaches it through the access key. The project-level select is tried first.
	    	if(ProgramCentralUtil.isNullString(parentPALOid)){
				parentPALOid = (String)projectMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
				String parentPALConnectionId = (String)projectMap.get("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    	}

	    	String taskBeingPastedPALOid = (String)taskMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
	    	String taskBeingPastedPALRelConnectionId = (String)taskMap.get("to["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].id");
	    	boolean isPALAtTaskLevel = true;

	    	// isPALAtTaskLevel stays true only when the pasted task owns its list through the
	    	// project-level relationship. In that case its connections are left untouched.
	    	if(ProgramCentralUtil.isNullString(taskBeingPastedPALOid)){
	    		taskBeingPastedPALOid = (String)taskMap.get(SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
	    		taskBeingPastedPALRelConnectionId = (String)taskMap.get("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    		isPALAtTaskLevel = false;
	    	}
	    	if(!parentPALOid.equals(taskBeingPastedPALOid) && !isPALAtTaskLevel)
	    	{
	    		//get all the subtasks of this task
	    		StringList busSelect = new StringList(DomainConstants.SELECT_ID);
	    		busSelect.addElement("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    		StringList relSelect = new StringList();
	    		// Expands subtasks in the "from" direction only. Level 0 follows every level, so
	    		// the whole subtree is moved.
	    		MapList taskObjectList = taskBeingPasted.getRelatedObjects(context,
	    				DomainConstants.RELATIONSHIP_SUBTASK,
	    				DomainConstants.TYPE_TASK_MANAGEMENT,
	    				busSelect,
	    				relSelect,
	    				false,
	    				true,
	    				(short) 0,
	    				"",
	    				"",
	    				0);

	    		// One extra slot holds the pasted task itself, after all its subtasks. The id
	    		// array and the connection-id array stay index-aligned.
	    		String [] taskBeingPastedIds = new String[taskObjectList.size()+1];
	    		String [] taskBeingPastedPALConnectionIds = new String[taskObjectList.size()+1];

	    		//collect the subtask ids and their PAL connection ids, followed by the task itself
	    		for(int i=0; i<taskObjectList.size(); i++)
	    		{
	    			Map childTask = (Map)taskObjectList.get(i);
	    			taskBeingPastedIds[i] = (String)childTask.get(DomainConstants.SELECT_ID);
	    			taskBeingPastedPALConnectionIds[i] = (String)childTask.get("to["+RELATIONSHIP_PROJECT_ACCESS_KEY+"].id");
	    		}
	    		taskBeingPastedIds[taskObjectList.size()] = objectId;
	    		taskBeingPastedPALConnectionIds[taskObjectList.size()] = taskBeingPastedPALRelConnectionId;

	    		// The old access key connections are removed before the new ones are made, so each
	    		// task ends with a single connection, to the parent list.
	    		DomainRelationship.disconnect(context, taskBeingPastedPALConnectionIds);
	    		//connect the task and its subtasks to the parent PAL
	    		DomainObject projectPAL = new DomainObject(parentPALOid);
	    		DomainRelationship.connect(context, projectPAL,
	    				RELATIONSHIP_PROJECT_ACCESS_KEY, true, taskBeingPastedIds);

	    	}
	    }

	@ProgramCallable
	public MapList getWBSProjectTemplateSubtasks(Context context , String[] args ) throws Exception {
		HashMap programMap         = (HashMap) JPO.unpackArgs(args);
		String strProjectId        = (String)programMap.get("objectId");
		String strExpandLevel      = (String) programMap.get("expandLevel");
		// This static field is overwritten on every call. getWBSTasks reads it to choose its
		// branch.
		invokeFromODTFile			= (String)programMap.get("invokeFrom");
		short expandLevel          = ProgramCentralUtil.getExpandLevel(strExpandLevel);
		StringList selectStmts     = new StringList();
		MapList resultMapList = new MapList();
		Map taskInfoMap   = null;
		try {
			// Getting WBS Tasks from the Project
			MapList taskList = getWBSTasks(context, strProjectId,DomainConstants.RELATIONSHIP_SUBTASK, expandLevel);

			//add editable column value in the task Map to enable them.
			Iterator taskItr = taskList.iterator();
			while(taskItr.hasNext()){
				taskInfoMap = (Map)taskItr.next();
				taskInfoMap.put("RowEditable", "show");
				taskInfoMap.put("direction", "from");
				resultMapList.add(taskInfoMap);			
			}
			
			// This flag map is appended after every task row. The last entry of the result is
			// therefore not a task.
			HashMap paramMap = new HashMap();
			paramMap.put("expandMultiLevelsJPO", "true");
			resultMapList.add(paramMap);


		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		}
		return resultMapList;
	}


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


	/**
	 * Returns HTML for the task's calendar field. Outside "view" and "edit" modes it returns an
	 * empty string.
	 */
	public String getCalendarName(Context context,String[] args) throws Exception
	{
		String returnStr    = "";

		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");

		HashMap programMap  = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap    = (HashMap) programMap.get("paramMap");
		HashMap settings    = (HashMap) programMap.get("requestMap");

		String objectId    = (String)paramMap.get("objectId");
		// This local variable shadows the static field. Only this request's "invokeFrom" value
		// decides the fetch below.
		String invokeFromODTFile = (String)paramMap.get("invokeFrom");
		String revertLink = "";
		String editLink = "";
		String mode        = (String) settings.get("mode");
		StringList busObjSelectList = new StringList();
		busObjSelectList.add(ProgramCentralConstants.SELECT_CALENDAR_ID);
		busObjSelectList.add("from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.name");
		busObjSelectList.add(DomainConstants.SELECT_CURRENT);

		BusinessObjectWithSelectList busWithSelectList = null;
		if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
			busWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context,new String[] {objectId}, busObjSelectList, true);
		}
		else{
			busWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context,new String[] {objectId}, busObjSelectList);
		}
		String strClearMSG                  = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
										"emxProgramCentral.Common.Clear", context.getSession().getLanguage());

		// Exactly one id is requested, so only the first row is read.
		BusinessObjectWithSelect busObj = (BusinessObjectWithSelect)busWithSelectList.getElement(0);
		String currentState = busObj.getSelectData(DomainConstants.SELECT_CURRENT);
		String selectCalName= busObj.getSelectData("from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.name");
		String selectCalId= busObj.getSelectData(ProgramCentralConstants.SELECT_CALENDAR_ID);

		// Tasks in Review or Complete get the read-only display even in edit mode.
		boolean isDisabled = false;
		if ((ProgramCentralConstants.STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(currentState))
				|| (ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentState))) {
			isDisabled = true;
		}
		if("view".equals(mode) ||("edit".equals(mode) && isDisabled))
		{
			// A blank calendar id yields an empty string rather than an icon.
			if (selectCalId == null || "".equals(selectCalId.trim()))
			{
				returnStr = "";
			}
			else {
				DomainObject dobj = DomainObject.newInstance(context, selectCalId);
				String type = dobj.getInfo(context, DomainObject.SELECT_TYPE);
				String typeAlias = FrameworkUtil.getAliasForAdmin(context, "Type", type, true);
				String typeIconFile = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon." + typeAlias);
				returnStr = "<img src=\"../common/images/" + typeIconFile + "\" border=\"0\" title ='" + XSSUtil.encodeForHTML(context, selectCalName) + "'/>" + XSSUtil.encodeForHTML(context, selectCalName);
			}
		}
		else if("edit".equals(mode))
		{
			// The hidden field name "hideCalendar" is the request key that updateCalendar reads.
			// The visible box is read-only and filled by the chooser or emptied by the clear link.
			returnStr = "<input type=\"textbox\" readonly=\"true\" value=\"" + XSSUtil.encodeForHTML(context, selectCalName) + "\" name=\"calendar\">"
					+ "<input type=\"hidden\" value=\"" + XSSUtil.encodeForHTML(context, selectCalId) + "\" name=\"hideCalendar\">"
					+ "<input " +"type=\"button\" name=\"btnCalendar\" "
					+ "size=\"200\" value=\"...\" "
					+ "onClick=\"javascript:showChooser('../common/emxFullSearch.jsp?field=TYPES=type_WorkCalendar:CURRENT=state_Active"
					+ "&table=PMCTaskCalendarSearchTable"
					+ "&selection=single"
					+ "&submitURL=../programcentral/FullSearchUtil.jsp?mode=chooser"
					+ "&chooserType=CalendarChooser&fieldNameActual=hideCalendar"
					+ "&fieldNameDisplay=calendar"
					+ "&HelpMarker=emxhelpfullsearch&sortColumnName=ProjectCalendar"
					+ "&sortDirection=descending&objectId="+XSSUtil.encodeForURL(context, objectId)+"')\">";

			returnStr = returnStr + "<a name=\"ancClear\" class=\"dialogClear\" onclick=\"document.editDataForm.calendar.value='',document.editDataForm.hideCalendar.value=''\">"
					+ "<emxUtil:i18n localize=\"i18nId\">" + strClearMSG + "</emxUtil:i18n></a>";

		}
		return returnStr;
	}



	/**
	 * Always returns true. A calendar that differs from the owner's calendar raises a notice but
	 * does not stop the update.
	 */
	public boolean updateCalendar(Context context, String[] args) throws Exception
	{
		String calendarMisMatchMainTask = 	EnoviaResourceBundle.getProperty(context,
                "ProgramCentral",
                "emxProgramCentral.Common.CalendarMismatchWarning",
                context.getSession().getLanguage());

		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");

		HashMap programMap  = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap    = (HashMap) programMap.get("paramMap");
		HashMap settings    = (HashMap) programMap.get("requestMap");

		// Only the first submitted value is used. A missing or empty array means no calendar.
		String[] strNewCalId =  (String[])settings .get("hideCalendar");
		String newCalId = "";
		if (strNewCalId != null && strNewCalId.length >0){
			newCalId = strNewCalId[0];
		}
		task.setId((String)paramMap.get("objectId"));
		String ownerCalendar = task.getOwnerCalendar(context);
		if (ownerCalendar != null && !"".equals(ownerCalendar) && newCalId != null && !"".equals(newCalId) && !ownerCalendar.equals(newCalId)){
			emxContextUtilBase_mxJPO.mqlNotice(context, calendarMisMatchMainTask );
		}

		String oldCalId  = task.getInfo(context, "from[" + ProgramCentralConstants.RELATIONSHIP_CALENDAR + "].to.id");

		// When the calendar is unchanged, or both old and new are blank, nothing is written and no
		// rollup runs.
		if((ProgramCentralUtil.isNotNullString(oldCalId) && oldCalId.equals(newCalId) )
				 || (ProgramCentralUtil.isNullString(oldCalId) &&  ProgramCentralUtil.isNullString(newCalId))) {
			return true;
		}
		// The existing calendar is always removed first. A new one is added only when a non-blank
		// id was submitted.
		task.removeCalendar(context);

		if(newCalId != null && !"".equals(newCalId.trim())){
			task.addCalendar(context, newCalId);
		}

		// Dates are rolled up only when the project schedule is "Auto" or unset.
		String projectScheduleDateType = task.getProjectSchedule(context);
		if(ProgramCentralUtil.isNullString(projectScheduleDateType)||"Auto".equalsIgnoreCase(projectScheduleDateType)){
			task.rollupAndSave(context);
		}
		return true;
	}


	/**
	 * This method will return the calculated Constraint correctly based on project schedule from
 * and Default constraint; in edit mode it returns a select list of the constraint types.
	 * @param context
	 *            the eMatrix <code>Context</code> object
	 * @param args
	 *            holds the packed paramMap and requestMap
	 * @return String
	 * @throws Exception
	 *             if the operation fails
	 */
	public String getDefaultTaskConstraints(Context context, String[] args) throws Exception
	{
		String returnStr = "";
		try {
			HashMap programMap     = (HashMap)JPO.unpackArgs(args);
			String userLocale        = context.getSession().getLanguage();;
			AttributeType att = new AttributeType(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE);
			// The attribute's range choices are read once, before the object is queried. They
			// become the options in edit mode.
			att.open(context);
			StringList attrRangeList = att.getChoices(context);
			att.close(context);
			String searchStrProjectFrom = "attribute[" + ATTRIBUTE_PROJECT_SCHEDULE_FROM + "]";
			String searchStrDefaultConstraint = "attribute[" + ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";
			Map paramMap    = (Map) programMap.get("paramMap");
			Map requestMap = (Map) programMap.get("requestMap");
			String mode        = (String) requestMap.get("mode");
			String objectId     = (String) paramMap.get("objectId");

			String output = "";
			String tempTypeNLS = "";
			DomainObject dtObj = DomainObject.newInstance(context, objectId);
			String strDefaultTaskConsType = dtObj.getInfo(context, searchStrDefaultConstraint);
			String strProjectScheduleFrom = dtObj.getInfo(context, searchStrProjectFrom);
			// With no stored constraint, a task scheduled from "Project Start Date" shows "As Soon
			// As Possible". Any other schedule value shows "As Late As Possible".
			if (strDefaultTaskConsType.equals("")) {
				if("Project Start Date".equals(strProjectScheduleFrom)){
					returnStr = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Soon As Possible", userLocale);
				}
				else{
					returnStr = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Late As Possible", userLocale);
				}
			} else {
				returnStr = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, strDefaultTaskConsType, userLocale);
			}

			// In edit mode the localized display value is replaced by a select over every range
			// choice. The option values carry the range value and the labels carry its localized
			// text.
			if("edit".equals(mode))
			{
				StringList actualValueList = new StringList();
				StringList displayRealValueList = new StringList();
				String htmlObj = "<select  id = \""+ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE+"\" name=\""+ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE+"\">";
				for(int j = 0; j < attrRangeList.size(); j++) {
					String selOption = (String) attrRangeList.get(j);
					String encodedSelOption = XSSUtil.encodeForHTML(context,(String) attrRangeList.get(j));;
					tempTypeNLS = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, selOption, userLocale);
					if (strDefaultTaskConsType.equals(encodedSelOption)) {
						htmlObj += "<option selected='true' value=\"" + XSSUtil.encodeForHTML(context,encodedSelOption) + "\">" + XSSUtil.encodeForHTML(context,tempTypeNLS) + "</option>";
					} else {
						htmlObj += "<option value=\"" + XSSUtil.encodeForHTML(context,encodedSelOption) + "\">" +XSSUtil.encodeForHTML(context, tempTypeNLS) + "</option>";
					}
				}
				htmlObj += "</select>";
				returnStr = htmlObj;
		   }
		} catch (Exception e) {
			// Failures are not rethrown. The value built so far is returned, which may be an empty
			// string.
			e.printStackTrace();
		}
		return returnStr;

	}










    /**
     * Provides the constraint type column value of a task.
     * If the mode is edit, then it returns the HTML SELECT element with the
     * choices as OPTION elements.
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            holds the packed paramMap and requestMap
     * @return String
     * @throws Exception
     *             if the operation fails
     */
    public String getTaskConstraints(Context context, String[] args)
            throws Exception
            {
        String ret = "";
        String _attrCName = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
        StringList slProjectSelectBus = new StringList();
        slProjectSelectBus.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
        slProjectSelectBus.add("attribute[Schedule From]");

        try {

            HashMap HMargs = (HashMap) JPO.unpackArgs(args);
            String language = context.getSession().getLanguage();
            AttributeType atConstraintType = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
            atConstraintType.open(context);
            StringList slConstraintChoices = atConstraintType.getChoices(context);
            atConstraintType.close(context);

            Map paramMap = (Map) HMargs.get("paramMap");
            Map requestMap = (Map) HMargs.get("requestMap");
            String sMode = (String) requestMap.get("mode");
            String objectId = (String) paramMap.get("objectId");
            String sRisk = "";
            String sRiskfieldValue = "";

            com.matrixone.apps.common.Task task = new com.matrixone.apps.common.Task();
            com.matrixone.apps.common.Task.newInstance(context);
            task.setId(objectId);
            String scheduleMode = task.getInfo(context,_attrCName);
            boolean flag = task.hasRelatedObjects(context,DomainConstants.RELATIONSHIP_SUBTASK,true);

            Map projectInfo = task.getProject(context, slProjectSelectBus);
            String strScheduleFrom = (String)projectInfo.get("attribute[Schedule From]");
            String strIsTemplate = (String) projectInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);

            // An empty task constraint falls back to the default constraint label. Schedule From
            // equal to Project Start Date shows As Soon As Possible; any other value, including
            // empty, shows As Late As Possible.
            if (scheduleMode.equals(""))
            {
                if("Project Start Date".equals(strScheduleFrom)){
                    ret = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Soon As Possible", language);
                } else {
                    ret = i18nNow.getRangeI18NString(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE, "As Late As Possible", language);
                }
            } else {
                ret = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, scheduleMode, language);
            }

            if ("edit".equals(sMode)) {
                StringBuffer retBuffer = new StringBuffer();
                String sChoice = "";
                String sChoiceName = "";
                String sChoiceDisplay = "";

                // The id and name are the attribute name itself, which is the key
                // updateTaskConstraintType reads from the request.
                retBuffer.append("<select id = \"").append(ATTRIBUTE_TASK_CONSTRAINT_TYPE).append("\" name=\"").append(ATTRIBUTE_TASK_CONSTRAINT_TYPE).append("\">");
                //for project template
                if("TRUE".equalsIgnoreCase(strIsTemplate)) {
                    String strASAP = EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, "As Soon As Possible", language);
                    String strALAP = EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, "As Late As Possible", language);
                    if ("As Soon As Possible".equalsIgnoreCase(scheduleMode)) {
                        retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, "As Soon As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strASAP)).append("</option>");
                        retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, "As Late As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strALAP)).append("</option>");
                    } else {
                        retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, "As Late As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strALAP)).append("</option>");
                        retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, "As Soon As Possible")).append("\">").append(XSSUtil.encodeForHTML(context, strASAP)).append("</option>");
                    }
                    ret = retBuffer.append("</select>").toString();
                } else if(flag) {
                    if("Project Start Date".equals(strScheduleFrom)) {
                        for (int i = 0; i < slConstraintChoices.size(); i++) {
                            sChoice = (String) slConstraintChoices.get(i);
                            sChoiceName = sChoice;
                            sChoiceDisplay = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, sChoice, language);
                            if(sChoiceName.equals("As Soon As Possible") || sChoiceName.equals("Finish No Later Than") || sChoiceName.equals("Start No Earlier Than")) {
                                if (scheduleMode.equals(sChoiceName)) {
                                    retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                                } else {
                                    retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                                }
                            }
                        }
                        ret = retBuffer.append("</select>").toString();
                    } else {
                        // This branch marks no option as selected.
                        for (int i = 0; i < slConstraintChoices.size(); i++) {
                            sChoice = (String) slConstraintChoices.get(i);
                            sChoiceName = sChoice;
                            sChoiceDisplay = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, sChoice, language);
                            if(sChoiceName.equals("As Late As Possible") || sChoiceName.equals("Finish No Later Than") || sChoiceName.equals("Start No Earlier Than")) {
                                retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                            }
                        }
                        ret = retBuffer.append("</select>").toString();
                    }
                } else {
                    // A task without subtasks gets the full range. The stored value is preselected
                    // when it matches a choice exactly; otherwise none is.
                    for (int i = 0; i < slConstraintChoices.size(); i++) {
                        sChoice = (String) slConstraintChoices.get(i);
                        sChoiceName = sChoice;
                        sChoiceDisplay = i18nNow.getRangeI18NString(ATTRIBUTE_TASK_CONSTRAINT_TYPE, sChoice, language);
                        if (scheduleMode.equals(sChoiceName)) {
                            retBuffer.append("<option selected='true' value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                        } else {
                            retBuffer.append("<option value=\"").append(XSSUtil.encodeForHTML(context, sChoiceName)).append("\">").append(XSSUtil.encodeForHTML(context, sChoiceDisplay)).append("</option>");
                        }
                    }
                    ret = retBuffer.append("</select>").toString();
                }
            }
        } catch (Exception e) {
            // Errors are swallowed, so the caller gets whatever ret held: empty, or the read-only
            // label if the failure came after it was set.
            e.printStackTrace();
        }


        return ret;

            }



    /**
     * Returns one translated constraint value per row of objectList, in the same order. Project
     * spaces and concepts show their default constraint type. Templates derive theirs from
     * Schedule From, and all other objects show their task constraint type.
     */
    public Vector getProjectAndTaskConstraints(Context context, String[] args)
            throws MatrixException {
        Vector columnVals = ( new Vector());
        try {

            boolean isDerivedDocument = false;
            final String SELECT_IS_PROJECT = "type.kindof[" + TYPE_PROJECT_CONCEPT + "]";
            final String SELECT_IS_PROJECT_SPACE = "type.kindof["+TYPE_PROJECT_SPACE+"]";
            String SELECT_IS_PROJECT_TEMPLATE = "type.kindof["+TYPE_PROJECT_TEMPLATE+"]";
            String _attrCName = "attribute[" + ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
            String _attrSC ="attribute["+ ATTRIBUTE_PROJECT_SCHEDULE_FROM +"]";
            String _attrCSName = "attribute[" + ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";
            StringList slSelectBus = new StringList();//for project and task

            String language = context.getSession().getLanguage();

            Map programMap = ( HashMap) JPO.unpackArgs(args);
            MapList objectsNeedColValues = (MapList) programMap.get("objectList");
            columnVals = new Vector(objectsNeedColValues.size());

            Map paramList = (Map) programMap.get("paramList");
            String projectId =  (String) paramList.get("objectId");
            String invokeFrom =  (String)programMap.get("invokeFrom");

            int iSize = objectsNeedColValues.size();

            // The ids keep the row order, so element i of the select list matches row i.
            String[] ids = new String[iSize];
            String objId = null;
            for (int i = 0; i < iSize ; i++) {
                objId =  (String)(((Map) objectsNeedColValues.get(i)).get("id"));
                ids[i] = objId;
            }

            slSelectBus.add("id");
            slSelectBus.add(_attrCSName);
            slSelectBus.add(_attrCName);
            slSelectBus.add(_attrSC);
            slSelectBus.add(SELECT_IS_PROJECT_SPACE);
            slSelectBus.add(SELECT_IS_PROJECT);
            slSelectBus.add(SELECT_IS_PROJECT_TEMPLATE);

            Map mapProjectAndSortValue = new LinkedHashMap();
            BusinessObjectWithSelectList listObjsWithSelect = null;
            // TestCase callers go through the overload with the extra flag set; everyone else uses
            // the plain lookup.
            if("TestCase".equalsIgnoreCase(invokeFrom)) {
                isDerivedDocument = true;
                listObjsWithSelect = ProgramCentralUtil.getObjectWithSelectList(context, ids, slSelectBus, isDerivedDocument);
            } else {
                listObjsWithSelect = ProgramCentralUtil.getObjectWithSelectList(context, ids, slSelectBus);
            }


            for (int i = 0; i < iSize ; i++) {
                BusinessObjectWithSelect bws = (BusinessObjectWithSelect) listObjsWithSelect.getElement(i);
                String sType = bws.getSelectData(SELECT_IS_PROJECT_SPACE);
                String sType1 = bws.getSelectData(SELECT_IS_PROJECT);
                String templateName = bws.getSelectData(SELECT_IS_PROJECT_TEMPLATE);
                String mode = "";

                //for project and task template
                if(("TRUE".equalsIgnoreCase(sType)) || ("TRUE".equalsIgnoreCase(sType1))) {
                    mode = bws.getSelectData(_attrCSName);
                } else if("TRUE".equalsIgnoreCase(templateName)) {
                    mode = "As Soon As Possible";
                    String scheduleFrom = bws.getSelectData(_attrSC);
                    if("Project Finish Date".equalsIgnoreCase(scheduleFrom)) {
                        mode = "As Late As Possible";
                    }
                } else {
                    mode = bws.getSelectData(_attrCName);
                }

                //internationalize the constraint value

                if(ProgramCentralUtil.isNotNullString(mode)) {
                    // Every value, including a project's default constraint type, is translated
                    // against the task constraint type range.
                    mode = EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, mode, language);

                }
                columnVals.add(mode);
            }

        } catch (Exception ex) {
            // Any failure fails the whole column instead of leaving gaps.
            throw new MatrixException(ex);
        }
        return columnVals;

    }

    /**
     * It returns map containing range values
     * @param context
     * @param args
     * @return range values
     * 
     * @throws MatrixException
     */
    @ProgramCallable
    public Map getTaskConstraintRange(Context context, String[] args) throws MatrixException
    {
        Map constraintTypeMap=null;
        try {
            final String EMPTY_STRING ="";
            String scheduleFrom = "attribute["+ DomainConstants.ATTRIBUTE_PROJECT_SCHEDULE_FROM+"]";
            String DEFAULT_CONSTRAINT_TYPE = "attribute[" + DomainConstants.ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE + "]";
            String TASK_CONSTRAINT_TYPE = "attribute[" + DomainConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE + "]";
            String taskId = EMPTY_STRING;
            String constraintDate;
            String language = context.getSession().getLanguage();
            constraintTypeMap = (Map) JPO.unpackArgs(args);

            Map requestMap = (Map) constraintTypeMap.get("requestMap");
            taskId = (String) requestMap.get("objectId");
    		StringList slSelectables = new StringList(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
    		slSelectables.add(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
    		slSelectables.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);
    		slSelectables.add(SELECT_TASK_PROJECT_ID);
    		slSelectables.add(SELECT_TASK_PROJECT_TYPE);
            slSelectables.add(scheduleFrom);
            slSelectables.add(DEFAULT_CONSTRAINT_TYPE);
            slSelectables.add(TASK_CONSTRAINT_TYPE);
            DomainObject dom=DomainObject.newInstance(context);
            dom.setId(taskId);
    		Map taskInfo = dom.getInfo(context, slSelectables);
    		// The project type is the one reached through SELECT_TASK_PROJECT_TYPE, so it is set
    		// only for objects linked that way.
    		String projectType = (String)taskInfo.get(SELECT_TASK_PROJECT_TYPE);
            String isSpaceType = (String)taskInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
            String isConceptType = (String)taskInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
            String isProjTemplate = (String)taskInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);

            if ("true".equalsIgnoreCase(isSpaceType) || "true".equalsIgnoreCase(isConceptType)) {
            	constraintDate = (String)taskInfo.get(DEFAULT_CONSTRAINT_TYPE);
            } else if ("true".equalsIgnoreCase(isProjTemplate)) {
                constraintDate = "As Soon As Possible";
                String strScheduleFrom = (String)taskInfo.get(scheduleFrom);
                if("Project Finish Date".equalsIgnoreCase(strScheduleFrom)) {
                    constraintDate = "As Late As Possible";
                }
            } else
            {
            	constraintDate = (String)taskInfo.get(TASK_CONSTRAINT_TYPE);
            }
            
            AttributeType atzConstraintType = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
    		atzConstraintType.open(context);
    		StringList slConstraintTypeRange = atzConstraintType.getChoices(context);
    		atzConstraintType.close(context);
            
            StringList conDate = new StringList();
            StringList conDateDisplay = new StringList();
            Map hashmap=new HashMap();
            // The current value goes first and is removed from the remaining range so it is not
            // listed twice. If it is empty or not in the range, there is no leading entry and
            // every choice keeps its range order.
            if (slConstraintTypeRange.contains(constraintDate))
            {
            	conDate.add(constraintDate);
            	slConstraintTypeRange.remove(constraintDate);
            	conDateDisplay.add(EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, constraintDate, language));
            }
            // A template, or a task whose project is a template, offers only the current value
            // plus the opposite of As Soon As Possible and As Late As Possible. Any current value
            // other than As Soon As Possible makes As Soon As Possible the second choice. For
            // example, Start No Earlier Than in a template project gives [Start No Earlier Than,
            // As Soon As Possible].
            if(Boolean.valueOf(isProjTemplate) || TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)) {
            	String singleTaskLevelValue = constraintDate.equalsIgnoreCase("As Soon As Possible") ? "As Late As Possible" : "As Soon As Possible";
            	conDate.add(singleTaskLevelValue);
            	conDateDisplay.add(EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, singleTaskLevelValue, language));
            } else {
            	for(int i=0;i<slConstraintTypeRange.size();i++){
            		String rangeVal=((String)slConstraintTypeRange.get(i));
            		conDate.add(rangeVal);
            		conDateDisplay.add(EnoviaResourceBundle.getRangeI18NString(context, ATTRIBUTE_TASK_CONSTRAINT_TYPE, rangeVal, language));
            	}
            }
             hashmap.put("field_choices",conDate);
             hashmap.put("field_display_choices",conDateDisplay);
             return hashmap;
        } catch (Exception e) {
            e.printStackTrace();
            // Failures are printed and rethrown wrapped, so the field fails rather than showing an
            // empty list.
            throw new MatrixException(e);
        }
    }

    /**
     * This method will return the constraint type ranges for particular task or project
     * @param context
     * @param args
     * @return
     * @throws Exception
     */
    @ProgramCallable
    public HashMap getConstraintTypeRange(Context context, String[] args)
            throws Exception {

        HashMap hashMap = new HashMap();
        try{
            Map programMap = (HashMap) JPO.unpackArgs(args);
            String domainObjectId;
            String attrRange ;
            Task task ;
            AttributeType attrTypeRange;
            boolean doHaveSubTask =false;
            StringList stringRangeValue;

            String language = context.getSession().getLanguage();

            Map columnMap = (HashMap) programMap.get("rowValues");

            domainObjectId = (String) columnMap.get("objectId");
            DomainObject domainObj = DomainObject.newInstance(context,domainObjectId);
            String scheduleDateRange = "";

            String scheduledate = "attribute[" + ATTRIBUTE_PROJECT_SCHEDULE_FROM + "]";

            attrTypeRange = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
            attrRange = ATTRIBUTE_TASK_CONSTRAINT_TYPE;
            task = null;

            // Only tasks look up the owning project's Schedule From and their subtasks. For
            // projects doHaveSubTask stays false, so no filtering applies.
            if ((domainObj.isKindOf(context,
                    ProgramCentralConstants.TYPE_PROJECT_SPACE)) || 
                    domainObj.isKindOf(context,
                            ProgramCentralConstants.TYPE_PROJECT_CONCEPT)){
                attrTypeRange = new AttributeType(ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE);
                attrRange = ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE;
            } else{
                attrTypeRange = new AttributeType(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
                attrRange = ATTRIBUTE_TASK_CONSTRAINT_TYPE;
                task = new Task(domainObjectId);
                DomainObject projectObj = task.getProjectObject(context);
                doHaveSubTask  = task.hasRelatedObjects(context,DomainConstants.RELATIONSHIP_SUBTASK,true);
                scheduleDateRange =projectObj.getInfo(context, scheduledate);

            }
            attrTypeRange.open(context);
            stringRangeValue = attrTypeRange.getChoices(context);
            attrTypeRange.close(context);

            StringList conDate = new StringList();
            StringList conDateDisplay = new StringList();
            String constarintMatch=null;
            int size=stringRangeValue.size();
            for(int i=0;i<size;i++){
                constarintMatch = (String)stringRangeValue.get(i); 
                if(doHaveSubTask) {
                    // Any Schedule From other than Project Start Date is treated as
                    // finish-scheduled.
                    if("Project Start Date".equals(scheduleDateRange)) {
                        if(constarintMatch.equals("As Soon As Possible") || constarintMatch.equals("Finish No Later Than") || constarintMatch.equals("Start No Earlier Than")) {
                            conDate.add(constarintMatch);
                            conDateDisplay.add(i18nNow.getRangeI18NString(attrRange, constarintMatch, language));
                        }
                    } else {
                        if(constarintMatch.equals("As Late As Possible") || constarintMatch.equals("Finish No Later Than") || constarintMatch.equals("Start No Earlier Than")) {
                            conDate.add(constarintMatch);
                            conDateDisplay.add(i18nNow.getRangeI18NString(attrRange, constarintMatch, language));
                        }
                    }
                } else {
                    conDate.add(constarintMatch);
                    conDateDisplay.add(i18nNow.getRangeI18NString(attrRange, constarintMatch, language));
                }
            }

            hashMap.put("RangeValues", conDate);
            hashMap.put("RangeDisplayValue", conDateDisplay);

        }catch(MatrixException ex){
            ex.printStackTrace();
            throw ex;
        }
        return hashMap;

    }

    /**
     * This method will update default constraint type on project or space level 
     * @param context
     * @param args
     * @return
     * @throws Exception
     */
    public boolean updateDefaultConstraintType(Context context, String[] args)
            throws Exception {
        
        try {
            String defaultConstraintType = "";
            String objectId = "";
            DomainObject domainObj ;
            Map programMap = (HashMap) JPO.unpackArgs(args);
            Map columnMap = (HashMap) programMap.get("columnMap");
            Map paramMap =  (HashMap) programMap.get("paramMap");
            objectId = (String) paramMap.get("objectId");
            // The posted value is written as given, with no check against the attribute range.
            defaultConstraintType =  (String) paramMap.get("New Value");
            domainObj = DomainObject.newInstance(context,objectId);
            domainObj.setAttributeValue(context,
                    ATTRIBUTE_DEFAULT_CONSTRAINT_TYPE,
                    defaultConstraintType);
        } catch (Exception e) {
            // Failures are only printed, and the method still reports true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * This method will update constraint type on task level 
     * @param context
     * @param args
     * @return
     * @throws Exception
     */
    public boolean updateTaskConstraintType(Context context, String[] args)
            throws Exception {


        try {

            // A fresh instance of the PROGRAM Task class; its id is set below before any read.
            Task task = (Task) DomainObject.newInstance(context,
                    DomainConstants.TYPE_TASK,
                    "PROGRAM");
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String oid;
            String tcType; 
            Map paramMap = (HashMap) programMap.get("paramMap");
            Map requestMap = (HashMap) programMap.get("requestMap");

            // The select built by getTaskConstraints posts under the attribute name, so the chosen
            // range name is the first array element.
            String[] taskConstraintType =  (String[]) requestMap.get(ATTRIBUTE_TASK_CONSTRAINT_TYPE);
            tcType = (String) taskConstraintType[0];
            oid = (String)paramMap.get("objectId");
            String[] strArrDate =  (String[]) requestMap.get("TaskConstraintDate_msvalue");
            String timeZone =  (String) requestMap.get("timeZone");
            // The client time zone must be numeric; a non-numeric value throws, and the outer
            // catch then drops the whole update.
            double iClientTimeOffset = Double.parseDouble(timeZone);
            Locale context_locale = context.getLocale();
            Map updateValues = new HashMap(2);
            // Both flags start as changed. The type flag is cleared only when a non-empty stored
            // type matches the posted one, ignoring case.
            boolean isTypeChanged = true;
            boolean isDateChanged = true;
            
            task.setId(oid);
            StringList slParams = new StringList();
            slParams.add(ProgramCentralConstants.SELECT_ATTRIBUTE_CONSTRAINT_DATE);
            slParams.add("attribute["+ProgramCentralConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE+"]");
            Map taskInfo = task.getInfo(context, slParams);
            String oldConstraintType = (String)taskInfo.get("attribute["+ProgramCentralConstants.ATTRIBUTE_TASK_CONSTRAINT_TYPE+"]");
            String oldConstraintDate = (String)taskInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_CONSTRAINT_DATE);
            Date oldDate = null;
            Date newConstarintDate = null;
            
            if(ProgramCentralUtil.isNotNullString(oldConstraintType) && 
            		oldConstraintType.equalsIgnoreCase(tcType)){
            	isTypeChanged = false;
            }
            String projectSchedule = task.getProjectSchedule(context);
            // updateValues is filled only when the form posts a date field, and then with both
            // type and date. Without that field it stays empty and the check below writes nothing.
            if ((strArrDate != null) && (strArrDate.length >= 1)) {
                Date inputDate = null;
                String dateStr = eMatrixDateFormat
                        .getDateValue(context,
                                strArrDate[0],
                                timeZone,
                                context_locale);
                int displayDateFormat =  eMatrixDateFormat
                        .getEMatrixDisplayDateFormat();
                DateFormat df = DateFormat.getDateTimeInstance(displayDateFormat,
                		displayDateFormat,
                        context_locale);
                // Locale.US keeps parsing of the normalized eMatrix date string independent of the
                // user's locale.
                SimpleDateFormat sdfDateTime = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(),Locale.US);
                DateFormat dfDate = new SimpleDateFormat("MM/dd/yyyy");
                if (ProgramCentralUtil.isNotNullString(dateStr)) {
                	String dateStrWithTspace =  eMatrixDateFormat
                            .getFormattedInputDate(dateStr,
                            		iClientTimeOffset,
                                    context_locale);
                	inputDate=sdfDateTime.parse(dateStrWithTspace);
                	if(ProgramCentralUtil.isNotNullString(oldConstraintDate)) {
	                	// The stored date is parsed only when it is non-empty; otherwise oldDate
	                	// stays null.
	                	oldDate = dfDate.parse(oldConstraintDate);
                	}
	                // Both dates are parsed with the same MM/dd/yyyy pattern, so text after the
	                // leading date part is ignored. Two values that differ only in time of day
	                // count as unchanged.
	                newConstarintDate = dfDate.parse(dateStrWithTspace);
                }
                // The date counts as unchanged only when both dates are equal or both are absent.
                // A new date where none was stored, or a cleared date where one was stored, counts
                // as changed.
                if (newConstarintDate != null && oldDate != null) {
        			isDateChanged = newConstarintDate.compareTo(oldDate) == 0 ? false : true;
                } else if(newConstarintDate == null && oldDate == null){
        			isDateChanged = false;
                }
                
                if (isTypeChanged || isDateChanged) {
	                updateValues.put("constraintDate", inputDate);
	                updateValues.put("constraintType", tcType);
                }
            }
            // Dates are pushed only when the project schedule is empty or Auto. Any other schedule
            // mode leaves the task untouched.
            if((ProgramCentralUtil.isNullString(projectSchedule) || 
                "Auto".equalsIgnoreCase(projectSchedule)) && !updateValues.isEmpty()){
                Map taskList = new HashMap(1);
                taskList.put(oid, updateValues);
                Task.updateDates(context, taskList, true, false);
            }

        } catch (Exception e) {
            // Failures are only printed, and the method still returns true.
            e.printStackTrace();
        }

        return true;
    }

    /**
     * Does nothing and always returns true.
     * @param context
     * @param args
     * @return true
     * @throws Exception
     */
    public boolean updateTaskConstraintDate(Context context, String[] args)
            throws Exception {


        return true;
    }

	/**
   	 * Gets the list of columns for the PMC wbs planning view table.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed request map
     * @returns MapList containing the columns for a table
     * @throws FrameworkException if the operation fails
     */
    public static MapList getPMCWBSPlanningViewTable(Context context, String[] args)	throws FrameworkException {

    	MapList columns = new MapList();
    	MapList excludeFilterColumnsList = new MapList();

    	try {
    		HashMap programMap = new HashMap();
    		HashMap requestMap = new HashMap();
    		programMap = (HashMap) JPO.unpackArgs(args);
    		requestMap = (HashMap) programMap.get("requestMap");

    		String objectId = (String) requestMap.get("objectId");
    		// Float data is kept on the project's PAL object. Its "Last Modified" value is shown
    		// in the float columns' group header.
    		BusinessObjectWithSelect projectSelectObject = (BusinessObjectWithSelect) ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId}, new StringList(ProgramCentralConstants.SELECT_PAL_OBJECTID_FROM_PROJECT), true).getElement(0);
    		Map mapForlastModifiedDate = ProjectSpace.getProjectFloatFromPAL(context, projectSelectObject.getSelectData(ProgramCentralConstants.SELECT_PAL_OBJECTID_FROM_PROJECT));

    		String lastModifiedDate = (String) mapForlastModifiedDate.get("Last Modified");

    		Locale requestLocale = (Locale)requestMap.get("localeObj");
	        String tempTimeZone  = (String)requestMap.get("timeZone");
	        double timezone = Task.parseToDouble((String)tempTimeZone);
			int iFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(iFormat, iFormat, requestLocale);
			String strLastModifiedDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, lastModifiedDate, true, iFormat, timezone, requestLocale);

    		UITable uitable = new UITable();
    		columns = uitable.getColumns(context, "PMCWBSViewTable", null);

    		String strLanguage = context.getSession().getLanguage();
    		String excludeColumns = "";
    		StringList excludeColumnsStringList = new StringList();
    		// The exclude list is read with Locale.US, so the configured names match the fixed
    		// column names whatever the session language. "Delivarable" and "CriticalTask" are
    		// always excluded in addition.
    		excludeColumns = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.TaskConstriant.WBSPlanningView.ExcludeColumns", Locale.US);
    		String floatDisplay = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Schedule.Float",strLanguage);
    		String lastUpdated = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Schedule.Float.Updated",strLanguage);
    		excludeColumnsStringList = FrameworkUtil.splitString(excludeColumns, ",");
    		excludeColumnsStringList.add("Delivarable");
    		excludeColumnsStringList.add("CriticalTask");
    		for (Iterator iterator = columns.iterator(); iterator.hasNext();) {
    			Map map = (Map) iterator.next();
    			String columnName = (String) map.get("name");
    			String calendarName = "";
    			String strlang = context.getSession().getLanguage();
    			String strConstraintsColum = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.TaskConstriant.WBSPlanningView.ConstraintsColumns",strLanguage);
    			if(strConstraintsColum.equals(columnName)){
	    			Map columnSettingsMap = (Map) map.get("settings");
		    		columnSettingsMap.put("Column Type", "program");
		    		columnSettingsMap.put("Printer Friendly", "true");
		    		map.put("settings", columnSettingsMap);
    			}else if("TotalFloat".equalsIgnoreCase(columnName)||"FreeFloat".equalsIgnoreCase(columnName) || "OverallCriticalTask".equalsIgnoreCase(columnName)){
        			Map columnSettingsMap = (Map) map.get("settings");
	        		// The header reads "<Float> (<Updated> : <date> )", with the date shown in the
	        		// request's time zone and locale.
	        		columnSettingsMap.put("Group Header", floatDisplay+" ("+lastUpdated+" : "+strLastModifiedDate+" )");
	        		map.put("settings", columnSettingsMap);
    			}

    			// Excluded columns still had their settings changed above, but only the remaining
    			// columns are returned.
    			if(!excludeColumnsStringList.contains(columnName)) {
    				excludeFilterColumnsList.add(map);
    			}
    		}
    	} catch (Exception exp) {
			exp.printStackTrace();
		}

    	return excludeFilterColumnsList;
    }

    /**
	 * 	On modifying estimated duration, we should remove the Estimated Duration Keyword
	 **/
    public int triggerModifyDurationKeyword(Context context, String[] args)
	throws MatrixException {

		// When this RPE flag is "true" the trigger does nothing. Returning 0 lets the event
		// continue.
		if(("true").equalsIgnoreCase(PropertyUtil.getGlobalRPEValue(context,"IGNORE_CREATE_TRIGGER"))){
			return 0;
		}

    	String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD = "attribute["
				+ DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD
				+ "]";

    	String SELECT_ATTRIBUTE_ESTIMATED_DURATION_INPUTUNIT = "attribute["
			+ DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION
			+ "].inputunit";
		StringList slSelects = new StringList(2);
		slSelects.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
		slSelects.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);

		// args[0] is the id of the task that fired the trigger.
		String taskId = args[0];

		try {
			setId(taskId);
			Map taskDetailMap = getInfo(context, slSelects);
			String strDurationKeyword = (String)taskDetailMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);

			String isTaskManagement = (String)taskDetailMap.get(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
			// Only task management objects that carry a keyword go on. An empty value and the
			// literal "null" both count as no keyword.
			if ("TRUE".equalsIgnoreCase(isTaskManagement) && null != strDurationKeyword
					&& !"".equals(strDurationKeyword) && !"null".equals(strDurationKeyword)) {

				// Reuses the select list for the second fetch of the duration and its input unit.
				slSelects.clear();
				slSelects.add(SELECT_TASK_ESTIMATED_DURATION);
				slSelects.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_INPUTUNIT);
				taskDetailMap = getInfo(context, slSelects);

				String strDuration = (String) taskDetailMap.get(SELECT_TASK_ESTIMATED_DURATION);
				String strInputUnit = (String) taskDetailMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_INPUTUNIT);

				Unit inputUnit = null;
				Unit objUnit = null;
				UnitList uList = new UnitList();
				uList = emxDurationKeywordsBase_mxJPO.getUnitList(context,DomainConstants.ATTRIBUTE_TASK_ESTIMATED_DURATION);
				Map objUnitMap = new HashMap();
				if (uList.size() > 0) {
					for (int i = 0; i < uList.size(); i++) {
						Unit obj = (Unit) uList.get(i);
						objUnitMap.put(obj.getName(), obj);
					}
				}

				// If the stored input unit is not among the attribute's units, the keyword is left
				// unchanged.
				objUnit = (Unit) objUnitMap.get(strInputUnit);
				if(objUnit!=null){

					String projectId = getProjectId(context);
					DurationKeywords durationKeywords = new DurationKeywords(context, projectId);
					DurationKeyword[] newDurationKeywords = durationKeywords.getDurationKeywords(context, "name", strDurationKeyword);

					double curDurationVal = 0;
					String strCurDurationUnit = "";
					// Takes the stored duration in the task's input unit, so that both the number
					// and the unit name can be compared with the keyword's duration and unit.
					String strDurInputStleUom = (String)(objUnit.denormalize(strDuration));
					curDurationVal=Task.parseToDouble(strDurInputStleUom);
					strCurDurationUnit = (String)(objUnit.getName());
					// Only the first keyword with the given name is compared.
					if(newDurationKeywords!=null && newDurationKeywords.length>0){
						double newDurationVal = newDurationKeywords[0].getDuration();
						String newDurationUnit = newDurationKeywords[0].getUnit();

						// The keyword is kept only when both the value and the unit equal those of
						// the first matching keyword. Any difference in either one clears it.
						if(newDurationVal!=curDurationVal){
							setAttributeValue(context,DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD,"");
						} else {
							if(!newDurationUnit.equals(strCurDurationUnit)){
								setAttributeValue(context,DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD,"");
							}
						}

					}
				}
			}
		}catch (Exception e) {
			// Any failure is rethrown as MatrixException so that it reaches the trigger's caller.
			throw new MatrixException(e);
		}
		return 0;
	}

	/**
	 * 	it would return a StringList which contains the all duration keywords with durations, units and in drop downs
	 **/
	public StringList getTaskDependancyDurationKeyword(Context context, String[] args)
		throws Exception {
		StringList slReturn = new StringList();
        StringList slcbVals = new StringList();
		HashMap programMap = (HashMap)JPO.unpackArgs(args);
		Map paramList  = (Map)programMap.get("paramList");
		String parentTaskId = (String)paramList.get("objectId");
		String taskId =  parentTaskId;
		setId(parentTaskId);
		// Task management objects use the project's keywords. Any other object uses its own id.
		if(isKindOf(context, DomainConstants.TYPE_TASK_MANAGEMENT)){
			taskId =  getProjectId(context);
		}

		DurationKeyword[] newDurationKeywords = DurationKeywordsUtil.getDurationKeywordsValueForDependancy(context, taskId);

		MapList objectList = (MapList)programMap.get("objectList");
		String languageStr = (String)paramList.get("languageStr");
		Iterator objectListItr = objectList.iterator();

		StringBuffer sbFS = new StringBuffer();
		boolean bFirstIter = true;

		while(objectListItr.hasNext())
		{
			Map mapRow = (Map) objectListItr.next();

	        String dependantId = XSSUtil.encodeForHTML(context, (String)mapRow.get("id"));
			StringBuffer sbFSCon = new StringBuffer();

			// The script functions are emitted only into the first row's cell, so the table
			// defines them once.
			if(bFirstIter){
				sbFSCon.append("<script>");
				sbFSCon.append("function populateDurationUnit(checkBoxValue){");
				sbFSCon.append("var durationKeyword = \"durationKeyword_\"+checkBoxValue;");
				sbFSCon.append("var lag = \"lag_\"+checkBoxValue;");
				sbFSCon.append("var unit = \"unit_\"+checkBoxValue;");
				sbFSCon.append("var durationKeywordVal = XSSUtil.encodeForJavaScript(context, document.getElementById(durationKeyword).value);");
				sbFSCon.append("if(durationKeywordVal!=\"NotSelected\"){");
				sbFSCon.append("var temp = new Array();");
				sbFSCon.append("temp = durationKeywordVal.split('|');");
				sbFSCon.append("document.getElementById(lag).value = temp[1];");
				sbFSCon.append("document.getElementById(unit).value = temp[2];");
				sbFSCon.append("}else {document.getElementById(lag).value = \"\"; } }");
				sbFSCon.append("function checkDurationKeyword(checkBoxValue){");
				sbFSCon.append("var durationKeyword = \"durationKeyword_\"+checkBoxValue;");
				sbFSCon.append("var lag = \"lag_\"+checkBoxValue;");
				sbFSCon.append("var unit = \"unit_\"+checkBoxValue;");
				sbFSCon.append("var durationKeywordVal =  XSSUtil.encodeForJavaScript(context, document.getElementById(durationKeyword).value);");
				sbFSCon.append("if(durationKeywordVal!=\"NotSelected\"){");
				sbFSCon.append("var temp = new Array();");
				sbFSCon.append("temp = durationKeywordVal.split('|');");
				sbFSCon.append("if(!(document.getElementById(lag).value==temp[1]) {");
				sbFSCon.append("if(document.getElementById(unit).value==temp[2]) ");
				sbFSCon.append("{ document.getElementById(durationKeyword).value=\"NotSelected\";");
				sbFSCon.append("}");
				sbFSCon.append("}");
				sbFSCon.append("}");
				sbFSCon.append("}");
				sbFSCon.append("</script>");
			}

			String strDurationKeyword = (String)mapRow.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
			// Each select's name and id carry the row id. The script builds "lag_" and "unit_" ids
			// from the same id to find that row's fields.
			sbFSCon.append("<select").append(" name=\"").append("durationKeyword_").append(dependantId).append("\" id=\"").append("durationKeyword_").append(dependantId).append("\" onchange=\"populateDurationUnit('"+ dependantId + "');\">");
			// "NotSelected" is the blank choice, and the script tests for it before filling the
			// lag.
			sbFSCon.append("<option value=\"NotSelected\">").append("</option>");
			if(newDurationKeywords!=null)
			{
				for(int i=0;i<newDurationKeywords.length;i++)
				{
					DurationKeyword durationKeywordForDependancy = newDurationKeywords[i];
					sbFSCon.append("<option ");
					// The option value is "name|duration|unit". The page script splits it on '|'
					// and uses index 1 as the lag and index 2 as the unit. For example,
					// "Week|5.0|d" gives a lag of 5.0 and a unit of d.
					sbFSCon.append("value=\"").append(XSSUtil.encodeForHTML(context, durationKeywordForDependancy.getName()+"|"+durationKeywordForDependancy.getDuration()+"|"+durationKeywordForDependancy.getUnit())).append("\"");
					// Preselects the keyword currently stored on the row.
					sbFSCon.append(durationKeywordForDependancy.getName().equals(strDurationKeyword)?" selected=\'selected\'":"");
					sbFSCon.append(">");
					sbFSCon.append(XSSUtil.encodeForHTML(context,durationKeywordForDependancy.getName()));
					sbFSCon.append("</option>");
				}
			}
			sbFSCon.append("</select>");
	    	slReturn.add(sbFSCon.toString());
	    	bFirstIter = false;

		}
		return slReturn;
	}

	/**
	 * 	it checks current duration keyword value with lag time values
	 **/
	 public void checkDurationKeyword(Context context, Map newValMap, String taskId)
		throws FrameworkException {
		 try {
			 setId(taskId);
			 String objectId = taskId;
			 //Initialization
			 double NewLagDuration = 0;
			 String strNewLagUOM = "";

			 String strNewDurationKeyword = (String) newValMap.get(DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD);
			 if (null != strNewDurationKeyword && !"".equals(strNewDurationKeyword) && !"null".equals(strNewDurationKeyword)) {
				 String strNewLag = (String)newValMap.get(DependencyRelationship.ATTRIBUTE_LAG_TIME);

				 try {
					 // The lag is read as "<value> <unit>", split at the first space. The unit
					 // starts after the space. With no space, indexOf gives -1 and
					 // substring throws StringIndexOutOfBoundsException, which is not caught here
					 // and ends up in the outer FrameworkException.
					 int indexOfSpace = strNewLag.indexOf(" ");
					 String strLagVal = strNewLag.substring(0, indexOfSpace);
					 NewLagDuration = Task.parseToDouble(strLagVal);
					 strNewLagUOM = strNewLag.substring(indexOfSpace + 1, strNewLag.length());
				 } catch (NumberFormatException e) {
					 // Only a NumberFormatException from the value lands here. The lag then counts
					 // as 0 and the unit stays empty.
					 NewLagDuration = 0;
				 }

				 if(isKindOf(context, DomainConstants.TYPE_TASK_MANAGEMENT)){
					 objectId =  getProjectId(context);
				 }

				 DurationKeywords durationKeywords = new DurationKeywords(context, objectId);
				 DurationKeyword[] newDurationKeywords = durationKeywords.getDurationKeywords(context, "name", strNewDurationKeyword);
				 // Only null is checked here, and the first matching keyword decides.
				 if(newDurationKeywords!=null){
					 double newDurationVal = (newDurationKeywords[0]).getDuration();
					 String newDurationUnit = (newDurationKeywords[0]).getUnit();

					 if(newDurationVal!=NewLagDuration){
						 newValMap.put(DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, "");
					 } else {
						 if(!newDurationUnit.equals(strNewLagUOM)){
							 newValMap.put(DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, "");
						 }
					 }
				 }
			 }
		} catch (Exception e) {
			throw new FrameworkException(e);
		}

	}

	/**
	 * True when either the task or its project has a non-empty value for the keyword values
	 * attribute.
	 */
	public boolean isWBSDurationKeywordExists(Context context,
			String args[]) throws Exception {
		HashMap paramMap = (HashMap) JPO.unpackArgs(args);
		String taskId = (String) paramMap.get("objectId");
		setId(taskId);
		boolean bIsDurationKeywordExists = false;

		String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES = PropertyUtil.getSchemaProperty("attribute_EstimatedDurationKeywordValues");
		String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR = "attribute[" + SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES + "]";
		String strProjectDurationKeyword = ProgramCentralConstants.SELECT_PROJECT_OBJECT +"."+ SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR;

		StringList slSelectStmt = new StringList(2);
		slSelectStmt.add(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR);
		slSelectStmt.add(strProjectDurationKeyword);

		Map taskMap = getInfo(context, slSelectStmt);
		String strTaskDurationKeyword = (String) taskMap.get(SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD_VALUES_WITH_ATTR);
		String strProjectDurationKeywords = (String) taskMap.get(strProjectDurationKeyword);

		if(ProgramCentralUtil.isNotNullString(strTaskDurationKeyword)||ProgramCentralUtil.isNotNullString(strProjectDurationKeywords)){
			bIsDurationKeywordExists = true;
		}

		return bIsDurationKeywordExists;
	}

	/**
	 * Id of the project this task belongs to, read through getProject.
	 */
	private String getProjectId(Context context) throws FrameworkException {
		StringList slSelectStmts = new StringList(1);
		slSelectStmts.add("id");
		Map mapProject = getProject(context, slSelectStmts);
		return (String) mapProject.get("id");
	}

	/**
	 * True only when an objectId is given and at least one dependency keyword exists for it.
	 */
	public boolean isDependencyDurationKeywordExists(Context context,
			String args[]) throws Exception {
		HashMap paramMap = (HashMap) JPO.unpackArgs(args);
		boolean bIsDurationKeywordExists = false;
		String taskId = (String) paramMap.get("objectId");
		if(!ProgramCentralUtil.isNullString(taskId)){
			setId(taskId);
			DurationKeyword[] durationKeywords = DurationKeywordsUtil.getDurationKeywordsValueForDependancy(context, taskId);
			if(null!=durationKeywords && durationKeywords.length>0){
				bIsDurationKeywordExists = true;
			}
		}
		return bIsDurationKeywordExists;
	}


	/**
	 * A separate Task is built for the lookup, so this object's id is not changed.
	 */
	public String getTaskCalendar(Context context, String taskId) throws FrameworkException {
		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(taskId);
		return task.getTaskCalendar(context);
	}

	public String getOwnerCalendar(Context context, String taskId) throws FrameworkException {
		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(taskId);
		return task.getOwnerCalendar(context);
	}

	public String getProjectCalendar(Context context, String taskId) throws FrameworkException {
		Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
		task.setId(taskId);
		return task.getProjectCalendar(context);
	}

	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getNonWorkingDays(
			Context context, String args[]) throws Exception {
		Map mapNonWorkingDays = new HashMap();
		String strCalendarId = "";
    	try {
	    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    	HashMap requestMap  = (HashMap) programMap.get("requestMap");
			String taskId = (String) requestMap.get("objectId");
			String sCalStartDate = (String) requestMap.get("calStDate");
			String sCalEndDate = (String) requestMap.get("calLastDate");
			Calendar calendar = GregorianCalendar.getInstance();
			String pmcNonWorkingDayIdentifier = "NON-WORKING";

			Task task = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"Program");
			task.setId(taskId);
			//Scheduling calendar of the task
			WorkCalendar workCalendar = task.getSchedulingCalendar(context);

	        Locale requestLocale = (Locale) requestMap.get("localeObj");
	        String tempTimeZone = (String) requestMap.get("timeZone");
	        double dblTimeZone = Task.parseToDouble(tempTimeZone);

			int iFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(iFormat, iFormat, requestLocale);

			// The client date string is converted to input format with the client offset, then
			// back to display format. The DateFormat built from the same style and locale can then
			// parse it.
			Date requestStartDate = dateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context, sCalStartDate, dblTimeZone, requestLocale), true, iFormat, dblTimeZone, requestLocale));
            Date requestFinishDate = dateTimeFormat.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context, eMatrixDateFormat.getFormattedInputDate(context, sCalEndDate, dblTimeZone, requestLocale), true, iFormat, dblTimeZone, requestLocale));

            try {
				  // The identifier is read in English under the pushed user context, so the marker
				  // does not depend on the user's language. The finally block restores the context
				  // even on failure.
				  ProgramCentralUtil.pushUserContext(context);
				  pmcNonWorkingDayIdentifier = ProgramCentralUtil.getPMCI18nString(context,"emxProgramCentral.NonWorkingDay.identifier", "en");
			} finally {
				ProgramCentralUtil.popUserContext(context);
			}

			Map mapNonWorkingDay = new HashMap();

			//Without a scheduling calendar, Saturdays and Sundays are the non-working days
			if (workCalendar == null)
			{
				Date dStart = requestStartDate;
				calendar.setTime(dStart);
				// Walks one day at a time from the start date. The finish date is excluded because
				// after() is strict, and if start is not before finish the map stays empty. Keys
				// keep the start's time of day: from Monday 09:00 to the next Monday 09:00, seven
				// days are checked and Saturday 09:00 and Sunday 09:00 are added.
				while(requestFinishDate.after(dStart))
				{
					int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
						if(dayOfWeek==Calendar.SATURDAY || dayOfWeek==Calendar.SUNDAY)
						{
							mapNonWorkingDay.put(dStart, pmcNonWorkingDayIdentifier);
						}

					calendar.add(Calendar.DAY_OF_YEAR, 1);
					dStart = calendar.getTime();
				}

			}
			else
			{
				try {
					ProgramCentralUtil.pushUserContext(context);
					// Falls back to "NON-WORKING" when the property is empty.
					String cpnNonWorkingDayIdentifier = ProgramCentralUtil.getPMCI18nString(context,"emxProgramCentral.NonWorkingDay.identifier", "en");
					if(ProgramCentralUtil.isNullString(cpnNonWorkingDayIdentifier) || "".equals(cpnNonWorkingDayIdentifier))
						cpnNonWorkingDayIdentifier = "NON-WORKING";

					// Holidays come from the task's scheduling calendar, limited to the requested
					// range.
					Set setHolidays=workCalendar.getHolidays(context, requestStartDate, requestFinishDate);

					for (Object object : setHolidays) {
						mapNonWorkingDay.put(object, cpnNonWorkingDayIdentifier);
					}

				} finally {
					ProgramCentralUtil.popUserContext(context);
				}
			}
			mapNonWorkingDays.putAll(mapNonWorkingDay);
    	} catch (Exception e) {
    		// On any failure, the calendar gets an empty or partly filled map instead of an error.
    		e.printStackTrace();
    	}

		return mapNonWorkingDays;
    }

	/**
     * Gets the holidays of the default calendar between the requested start and end dates.
     * @param context Matrix context
     * @param args[] holds the packed request map with calStDate and calLastDate
     * @return Map of holiday dates to the non-working day identifier
     * @throws Exception if the operation fails
     */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getCompanyNonWorkingDays(
			Context context, String args[]) throws Exception {

		Map mapNonWorkingDays = new HashMap();
    	try {
	    	HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    	HashMap requestMap  = (HashMap) programMap.get("requestMap");
			String sCalStartDate = (String) requestMap.get("calStDate");
			String sCalEndDate = (String) requestMap.get("calLastDate");

            // getRawOffset is in milliseconds and ignores daylight saving. It is negated and
            // divided by 3,600,000 to give hours. For example, a session zone of UTC+5:30 has a
            // raw offset of 19,800,000 ms, which becomes -5.5.
            double dblTimeZone = -1*(TimeZone.getTimeZone((context.getSession()).getTimezone()).getRawOffset());
    		double dblRawTimeZone = new Double(dblTimeZone/(3600*1000));

            int iFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
			Locale requestLocale = context.getLocale();
			DateFormat dateTimeFormat = DateFormat.getDateTimeInstance(iFormat, iFormat, requestLocale);
			String inputFormat = eMatrixDateFormat.getFormattedInputDate(context,sCalStartDate,dblRawTimeZone,requestLocale);
			String outputFormat =eMatrixDateFormat.getFormattedInputDate(context,sCalEndDate,dblRawTimeZone,requestLocale);

			Date requestStartDate  = eMatrixDateFormat.getJavaDate(inputFormat);
			Date requestFinishDate = eMatrixDateFormat.getJavaDate(outputFormat);

            // Uses the default calendar rather than a task calendar, so no objectId is needed.
            WorkCalendar wc = WorkCalendar.getDefaultCalendar();
        	Set setHolidays=wc.getHolidays(context, requestStartDate, requestFinishDate);

        	String pmcNonWorkingDayIdentifier = ProgramCentralUtil.getPMCI18nString(context,"emxProgramCentral.NonWorkingDay.identifier", "en");
			if(ProgramCentralUtil.isNullString(pmcNonWorkingDayIdentifier) || "".equals(pmcNonWorkingDayIdentifier))
				pmcNonWorkingDayIdentifier = "NON-WORKING";

			Map mapNonWorkingDay = new HashMap();

			for (Object object : setHolidays) {
				mapNonWorkingDay.put(object, pmcNonWorkingDayIdentifier);
			}
			mapNonWorkingDays.putAll(mapNonWorkingDay);

    	} catch (Exception e) {
    		// Exceptions are swallowed, and the map comes back empty or partly filled.
    		e.getMessage();
    	}

		return mapNonWorkingDays;
    }

	@com.matrixone.apps.framework.ui.ProgramCallable
	public HashMap getPMCTaskPolicies(Context context, String[] args) throws Exception

    {

		HashMap policyMap = new HashMap();
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    	HashMap paramMap  = (HashMap) programMap.get("paramMap");
			String taskId = (String)paramMap.get("objectId");
			String language = context.getSession().getLanguage();
			DomainObject taskObj = DomainObject.newInstance(context, taskId);
			String typeName=taskObj.getInfo(context,DomainConstants.SELECT_TYPE);

			Map derivativeTypeList = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context,new String[]{typeName});

			// When the cache has no entry, the derivative types are looked up directly.
			if(derivativeTypeList == null || derivativeTypeList.isEmpty()) {
				derivativeTypeList = ProgramCentralUtil.getDerivativeType(context,new String[]{typeName});
			}

			StringList sDerivativeTypeList = (StringList) derivativeTypeList.get(typeName);

			boolean isGateTypeDerivedFrom		= sDerivativeTypeList.contains(ProgramCentralConstants.TYPE_GATE);
			boolean isMilestoneTypeDerivedFrom	= sDerivativeTypeList.contains(ProgramCentralConstants.TYPE_MILESTONE);

			MapList typeActionsList = mxType.getPolicies(context, typeName, true);


			StringList field_choices = new StringList();

			StringList field_display_choices = new StringList();

			for (Iterator iterator = typeActionsList.iterator(); iterator.hasNext();) {
				Map map = (Map) iterator.next();
				String mapContent = (String) map.get("name");

				// The Project Task policy is hidden for types whose list includes Gate or
				// Milestone.
				if(!(ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(mapContent) && (isGateTypeDerivedFrom || isMilestoneTypeDerivedFrom))) {

				field_choices.addElement(mapContent);

				// Values stay admin policy names and labels are localized. The two lists stay
				// index-aligned because they are added together.
				String field_display_choice = EnoviaResourceBundle.getAdminI18NString(context, "Policy", mapContent, language);

				field_display_choices.addElement(field_display_choice);
				}
			}

			policyMap.put("field_choices", field_choices);

			policyMap.put("field_display_choices", field_display_choices);

			HashMap localHashmap = policyMap;

			return localHashmap;
		}catch (FrameworkException e) {

			e.printStackTrace();

		}catch (Throwable e) {
			// Any Throwable returns the choices gathered so far.
			return policyMap;
		}
		 return policyMap;
       }



    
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
	


    /**
     * Trigger to Update the Remaining Effort Attr on the Effort objects of a Task.
     *
     * @param context
     *            The ematrix context of the request.
     * @param arguments
     *            holds the following input arguments:
     *            0 - the id of the task
     * @return int 0 on success.
     * @throws MatrixException
     *             if the operation fails.
     */
    public int triggerUpdateRemainingEffort( matrix.db.Context context, String[] arguments ) throws MatrixException
    {
        // When the global RPE value IGNORE_CREATE_TRIGGER is "true", in any case, the trigger
        // reports success without reading or writing anything.
        String atrial = PropertyUtil.getGlobalRPEValue(context,"IGNORE_CREATE_TRIGGER");
        if("true".equalsIgnoreCase(atrial))
            return 0;

        long currentTime = System.currentTimeMillis();

        final String TYPE_EFFORT = PropertyUtil.getSchemaProperty(context, "type_Effort");
        final String RELATIONSHIP_EFFORT = PropertyUtil.getSchemaProperty(context, "relationship_hasEfforts");
        final String ATTRIBUTE_TASK_ESTIMATED_DURATION = PropertyUtil.getSchemaProperty(context, "attribute_TaskEstimatedDuration");

        double taskPlannedEffort = 0.0;
        double totalUsedEffort   = 0.0;
        StringList personList    = new StringList();

        StringList selectList = new StringList();
        selectList.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
        selectList.add("from[" + RELATIONSHIP_HAS_EFFORTS + "].to.id");
        selectList.add(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_DURATION);

        // get the value of ATTRIBUTE_TASK_ESTIMATED_DURATION in hours
        selectList.add("attribute[" + ATTRIBUTE_TASK_ESTIMATED_DURATION + "].unitvalue[h]");
        try {
            String taskId = arguments[0];
            setId(taskId);

            Map infoMap = getInfo(context, selectList);

            // The has-efforts select comes back as a String when one object is connected and as a
            // StringList when several are; anything else, including no connection, leaves
            // personList empty and nothing is updated.
            String isTaskManagement = (String)infoMap.get(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
            Object fromRelValue = infoMap.get("from[" + RELATIONSHIP_HAS_EFFORTS + "].to.id");
            if(fromRelValue instanceof String){
                personList.add((String)fromRelValue);

            } else if(fromRelValue instanceof StringList){
                personList = (StringList)fromRelValue;
            }

            // Efforts are recalculated only for task-management tasks that have at least one
            // connected effort object.
            if ("TRUE".equalsIgnoreCase(isTaskManagement) && !personList.isEmpty()) {

                //Create an instance of the effort management JPO
                emxEffortManagementBase_mxJPO objTask = new emxEffortManagementBase_mxJPO( context, new String[] {} );

                //Get the Task Estimated Duration
                taskPlannedEffort = objTask.getTaskPlannedEffort( context, this, infoMap );

                //Get the approved and submitted efforts
                MapList effortInfoMapList = objTask.getEffortInfoMapList( context, this, RELATIONSHIP_EFFORT, TYPE_EFFORT, false, true, (short)1);
                String stateApproved =  objTask.getGivenStateEffort( context, ProgramCentralConstants.STATE_EFFORT_APPROVED, true, effortInfoMapList );
                String stateSubmit = objTask.getGivenStateEffort( context, ProgramCentralConstants.STATE_EFFORT_SUBMIT, true, effortInfoMapList );

                // A missing approved or submitted sum counts as zero, so parseToDouble always gets
                // a number string.
                if(ProgramCentralUtil.isNullString(stateApproved)){
                    stateApproved = "0.0";
                }

                double totalUsedEfforts = Task.parseToDouble(stateApproved);

                if(ProgramCentralUtil.isNullString(stateSubmit)){
                    stateSubmit = "0.0";
                }

                // Get the Total Used Efforts as sum of approved and submitted efforts
                totalUsedEfforts += ( Task.parseToDouble(stateSubmit) );
                // Task remainder is planned minus approved and submitted efforts. For example, 40
                // planned, 25 approved and 20 submitted gives -5, which is clamped to 0 below.
                totalUsedEffort   =  taskPlannedEffort - totalUsedEfforts;

                // clamp a negative remainder to 0
                if(totalUsedEffort < 0)
                    totalUsedEffort = 0;
                String usedEfforts = Double.toString(totalUsedEffort);

                //Update the Remaining Effort on each Effort Object
                String personType       = null;
                double personAvgEffort  = 0.0;
                double personUsedEffort = 0.0;
                double personRemainingEffort = 0.0;
                String totalPlannedEffortValue ="";

                String ATTR_REMAINING_EFFORT = PropertyUtil.getSchemaProperty(context, "attribute_RemainingEffort" );
                String ATTRIBUTE_ORIGINATOR  = PropertyUtil.getSchemaProperty(context, "attribute_Originator");

                // Each id is the far end of a has-efforts connection. Its Remaining Effort becomes
                // its own planned effort minus the total effort for its Originator. For example, 8
                // minus 3 writes "5.0", and 8 minus 10 writes "0.0".
                for( int i = 0; i < personList.size(); i++ ){
                    String personId = (String)personList.get(i);

                    DomainObject personObj  = DomainObject.newInstance(context, personId);
                    personAvgEffort         = objTask.getPlannedEffort(context,personId );
                    String currentState     = FrameworkUtil.getCurrentState(context, personObj).getName();
                    String purpVal          = personObj.getAttributeValue(context,ATTRIBUTE_ORIGINATOR);

                    personUsedEffort        = objTask.getTotalPersonEffort(context,personId,purpVal);
                    personRemainingEffort   =   personAvgEffort - personUsedEffort;

                    // clamp a negative remainder to 0
                    if(personRemainingEffort < 0)
                        personRemainingEffort = 0;

                    totalPlannedEffortValue = Double.toString(personRemainingEffort);

                    // The remaining effort is stored as Double.toString output, for example "5.0".
                    personObj.setAttributeValue(context, ATTR_REMAINING_EFFORT, totalPlannedEffortValue);
                }// end of for loop
            }
            return 0;

        } catch (Exception e) {
            // Any failure, including a missing task id in arguments[0], is rethrown as a
            // MatrixException, so the trigger fails instead of returning a code.
            throw new MatrixException(e);
        }
    }

    /**
     * field access function
     *
     * @param context the eMatrix Context object
     * @param objectId The id of the object to check
     * @return boolean representing if given object is a project
     * @throws MatrixException if operation fails
     */
    private boolean checkIfProject(Context context, String objectId) throws MatrixException
    {
        // A null or empty id is rejected before the database read. This exception is raised
        // outside the try, so it is not wrapped in a MatrixException.
        if(ProgramCentralUtil.isNullString(objectId))
        {
            throw new IllegalArgumentException("Object id is null");
        }

        boolean object = false;
        try
        {
            StringList selectList = new StringList();
            selectList.add(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
            selectList.add(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
            selectList.add(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);

            DomainObject domainObject = DomainObject.newInstance(context);
            domainObject.setId(objectId);

            Map infoMap = domainObject.getInfo(context, selectList);

            if(null != infoMap)
            {
                String isConcept = (String)infoMap.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);
                String isSpace = (String)infoMap.get(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
                String isTemplate = (String)infoMap.get(ProgramCentralConstants.SELECT_IS_PROJECT_TEMPLATE);

                // True when any one of the concept, space or template flags reads "true", in any
                // case. A null info map leaves the result false.
                object = ("true".equalsIgnoreCase(isConcept) || "true".equalsIgnoreCase(isSpace) || "true".equalsIgnoreCase(isTemplate));
            }
        }
        catch(Exception ex)
        {
            throw new MatrixException(ex);
        }

        return object;
    }

    /**
     * This function controls dependency cells editability.
     * If the Task is Complete or Archive, dependency cell/field shall not be editable.
     * If the root row is a Project Space, Concept or Template, its cell is not editable.
     *
     * @param context
     * @param args
     * @return StringList
     * @exception Exception
     */
    public StringList isDependencyCellsEditable(Context context, String[] args) throws Exception
    {
        long startTime = System.currentTimeMillis();
        // Derivative lists are used so that subtypes of the three project types are matched as
        // well as the base types.
        Map derivativeMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context, new String[]{ DomainObject.TYPE_PROJECT_SPACE, DomainObject.TYPE_PROJECT_CONCEPT, DomainObject.TYPE_PROJECT_TEMPLATE});
        StringList projectConceptsList   = (StringList) derivativeMap.get(DomainObject.TYPE_PROJECT_CONCEPT);
        StringList projectTemplatesList  = (StringList) derivativeMap.get(DomainObject.TYPE_PROJECT_TEMPLATE);
        StringList projectSpacesList     = (StringList) derivativeMap.get(DomainObject.TYPE_PROJECT_SPACE);

        Map programMap             = (Map) JPO.unpackArgs(args);
        MapList  objectList        = (MapList) programMap.get("objectList");
        StringList editableRowList = new StringList();

        // Row 0 is the root of the table, so objectList must not be empty. Its "level" must parse
        // as an integer.
        Map taskMap = (Map) objectList.get(0);
        String rootTaskId = (String) taskMap.get("id");
        int rowNoOfRootTask = Integer.parseInt((String) taskMap.get("level"));

        StringList selectList = new StringList(2);
        selectList.addElement("current");
        selectList.addElement("type");
        BusinessObjectWithSelectList objectWithSelectList;

        int objectListSize = objectList.size();
        // Ids are gathered in row order so that the returned list lines up with the table rows by
        // index, one flag per row.
        String[] objectIdArray = new String[objectListSize];
        for(int i = 0; i < objectListSize; i++)
        {
            objectIdArray[i] = (String) ((Map) objectList.get(i)).get("id");
        }

        Object rootTaskBO = null;
        invokeFromODTFile = (String) programMap.get("invokeFrom");
        // Only an invokeFrom of "TestCase" uses the variant that passes false. Every other value,
        // including null, uses the default lookup.
        if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
            objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIdArray, selectList, false);
        }else{
            objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIdArray, selectList);
        }

        for (int i = 0; i < objectListSize; i++) {
            BusinessObjectWithSelect taskBO = (BusinessObjectWithSelect) objectWithSelectList.getElement(i);
            String taskState = taskBO.getSelectData("current");
            String objectType = taskBO.getSelectData("type");

            // Only the first row, and only at level 0, is locked for being a project space,
            // concept or template. The derivative lists make subtypes count too.
            if (rowNoOfRootTask == 0 && i == 0 && (projectSpacesList.contains(objectType) || projectConceptsList.contains(objectType) || projectTemplatesList.contains(objectType))) {
                editableRowList.add("false");
            } else if (ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equals(taskState)
                    || ProgramCentralConstants.STATE_PROJECT_SPACE_ARCHIVE.equals(taskState)) {
                editableRowList.add("false");
            } else {
                editableRowList.add("true");
            }
        }
        // Elapsed time is measured from startTime, which is taken before the derivative lookup.
        DebugUtil.debug("Total time taken by isDependencyCellsEditable::"+(System.currentTimeMillis()-startTime));
        return editableRowList;
    }

        /**
     * This function is programHTML control for WBS field . All WBS element
     * are objects of Task so on calling field function for WBS this function will
     *  add the update tag to web form . its not updating WBS field but updating Name.
     *
     * @param context
     * @param args -
     * @return void
     * @throws MatrixException
     *                 if operation fails.
     */
    public void updateWBSElementsName(Context context, String[] args) throws MatrixException
    {
        try
        {
            Task task = (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,
                    "PROGRAM");
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String taskObjectid= (String) paramMap.get("objectId");
            task.setId(taskObjectid);
            String state = task.getInfo(context, "current");
            // A Complete or Archive task keeps its name. The user gets a notice and the method
            // returns normally, without an exception.
            if(ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equals(state) || ProgramCentralConstants.STATE_PROJECT_SPACE_ARCHIVE.equals(state)){
                emxContextUtilBase_mxJPO.mqlNotice(context, ProgramCentralUtil.getPMCI18nString(context, "emxProgramCentral.Common.TaskNameEditingNotAllowed", context.getSession().getLanguage()));
                return;
            }
            String taskName= (String) paramMap.get("New Value");
            // An empty new value leaves the current name unchanged.
            if(!"".equalsIgnoreCase(taskName)){
                task.setName(context, taskName);
            }

        }catch(Exception ex)
        {
            throw new MatrixException(ex);
        }
    }

       /**
    * This function is programHTML control for WBS field . All WBS element
    * are objects of Task so on calling field function for WBS this function will
    *  add the update tag to web form . its not updating WBS field but updating Type.
    *
    * @param context
    * @param args -
    * @return void
    * @throws MatrixException
    *                 if operation fails.
    */

    public void updateWBSElementsType(Context context, String[] args) throws MatrixException
    {
        try
        {

            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            HashMap paramMap = (HashMap) programMap.get("paramMap");
            String taskId = (String)paramMap.get("objectId");
            String taskNewType = (String)paramMap.get("New Value");
            // Parent policy and the summary task flag are read together in a single getInfo call.
            StringList list = new StringList(ProgramCentralConstants.SELECT_PARENT_POLICY);
            list.addElement(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);
            DomainObject doTask = new DomainObject();
            doTask.setId(taskId);
            Map mp = doTask.getInfo(context, list);
            String parentPolicy = (String) mp.get(ProgramCentralConstants.SELECT_PARENT_POLICY);
            String isSummaryTask = (String) mp.get(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);    
            StringList allowedTypes = ProgramCentralUtil.getSubTypesList(context, ProgramCentralConstants.TYPE_GATE);
            allowedTypes.addAll((List) ProgramCentralUtil.getSubTypesList(context, ProgramCentralConstants.TYPE_MILESTONE));
            
            // Under a Project Review parent policy, changing to Task or Phase only raises a
            // warning, and the type is left as it was.
            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(parentPolicy) && (ProgramCentralConstants.TYPE_TASK.equalsIgnoreCase(taskNewType)
            		|| (ProgramCentralConstants.TYPE_PHASE.equalsIgnoreCase(taskNewType)))) {
            	// show a warning message
                String strMessage = EnoviaResourceBundle.getProperty(context, "ProgramCentral","emxProgramCentral.WBS.TaskCannotAdded",context.getSession().getLanguage());
                // The MQL warning carries the localized message back to the user. The edit itself
                // does nothing further.
                MqlUtil.mqlCommand(context, "warning $1", new String[]{strMessage});
            }
            else if ("true".equalsIgnoreCase(isSummaryTask) && allowedTypes.contains(taskNewType)) {
            	String strMessage = EnoviaResourceBundle.getProperty(context, "ProgramCentral","emxProgramCentral.Type.SummaryTaskTypeModificationAlert",context.getSession().getLanguage());
                MqlUtil.mqlCommand(context, "warning $1", new String[]{strMessage});
			}
            else if (!taskNewType.equalsIgnoreCase(ProgramCentralConstants.TYPE_EXPERIMENT)) {
                Task task = new Task();
                task.updateTaskType(context, taskId, taskNewType);
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
           throw new MatrixException(ex);
        }

    }

        /**
    * This function Populate task type
    *
    * @param context
    * @param args -
    * @return HashMap
    * @throws MatrixException
    *                 if operation fails.
    */

    @ProgramCallable
    public HashMap getTaskTypes(Context context, String[] args) throws MatrixException
    {
        // If unpacking fails, PolicyName stays empty and the Project Review restriction below does
        // not apply.
        String PolicyName="";
        try
        {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            Map requestMap = (Map)programMap.get("requestMap");
            PolicyName = (String)requestMap.get("PolicyName");
        }
        catch(Exception e)
            {
            e.printStackTrace();
        }
        HashMap taskTypes = new HashMap();
        StringList taskTypeList = ProgramCentralUtil.getTaskSubTypesList(context);
        // With the aerospace accelerator registered, these milestone and validation task types are
        // not offered.
        if(FrameworkUtil.isSuiteRegistered(context,"appVersionAerospaceProgramManagementAccelerator",false,null,null))
            {
            taskTypeList.remove(PropertyUtil.getSchemaProperty(context, "type_MilestoneOpportunity"));
            taskTypeList.remove(PropertyUtil.getSchemaProperty(context, "type_MilestonePayment"));
            taskTypeList.remove(PropertyUtil.getSchemaProperty(context, "type_MilestoneRisk"));
            taskTypeList.remove(PropertyUtil.getSchemaProperty(context, "type_MilestoneFee"));
            taskTypeList.remove(PropertyUtil.getSchemaProperty(context, "type_ValidationTask"));
            }

        //remove 'Scientific Study Type' from type list
        if(taskTypeList.contains("ScientificStudyTask")) {
            taskTypeList.remove("ScientificStudyTask");
        }

        //restrict the type list in Project review (CR)
        StringList allowedTypesList =  new StringList(2);
        // Under Project Review only Gate and Milestone types, with their subtypes, remain in the
        // list.
        if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(PolicyName)) {
            Map derivativeTypeList = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context,new String[]{ProgramCentralConstants.TYPE_MILESTONE,ProgramCentralConstants.TYPE_GATE});
            StringList gatesList = (StringList) derivativeTypeList.get(ProgramCentralConstants.TYPE_GATE);
            StringList milestoneList = (StringList) derivativeTypeList.get(ProgramCentralConstants.TYPE_MILESTONE);
            allowedTypesList.addAll((List) gatesList);
            allowedTypesList.addAll((List) milestoneList);
            taskTypeList.retainAll(allowedTypesList);
        }

        //Without the program license the Gate type is not offered
        String taskType = "";
        try
        {
            // A MatrixException here means the program license is not reserved. Only the exact
            // Gate type is then removed; its subtypes stay in the list.
            ComponentsUtil.checkLicenseReserved(context, ProgramCentralConstants.PRG_LICENSE_ARRAY);
        }
        catch(MatrixException me)
        {
            if(taskTypeList.contains(ProgramCentralConstants.TYPE_GATE))
                taskTypeList.remove(ProgramCentralConstants.TYPE_GATE);
        }

        String language = context.getSession().getLanguage();
        // Display names are built in the same order as the type names, so field_choices and
        // field_display_choices match index for index.
        int iarrSize = taskTypeList.size();
        StringList list = new StringList();
        for(int i=0;i<iarrSize;i++)
        {
                  taskType = (String)taskTypeList.get(i);
                  list.add(EnoviaResourceBundle.getTypeI18NString(context, taskType,language));
        }
        taskTypes.put("field_choices",taskTypeList);
        taskTypes.put("field_display_choices",list);
        return taskTypes;
    }

    /**
    * This function Populate task range
    *
    * @param context
    * @param args -
    * @return HashMap
    * @throws MatrixException
    *                 if operation fails.
    */

    public HashMap getRangeForTasksToAdd(Context context, String[] args) throws MatrixException
    {
        HashMap rangeMap = new HashMap();
        // Fixed choices from 1 to 10, used both as stored values and as labels.
        StringList rangeList = FrameworkUtil.split("1|2|3|4|5|6|7|8|9|10", "|");
        rangeMap.put("field_choices", rangeList);
        rangeMap.put("field_display_choices", rangeList);
        return rangeMap;
    }

    /**
    * This function called when update the description cell of WBS Tree.
    *
    * @param context
    * @param args -
    * @return void
    * @throws MatrixException
    *                 if operation fails.
    */

    public void updateDescription(Context context, String[] args) throws MatrixException
    {
        try
        {
            Task task = (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"PROGRAM");
            HashMap mapArgs = (HashMap) JPO.unpackArgs(args);
            HashMap mapColumn = (HashMap) mapArgs.get("columnMap");
            HashMap paramMap = (HashMap) mapArgs.get("paramMap");
            String objectId = (String)paramMap.get("objectId");
            String newDescription = (String)paramMap.get("New Value");
            task.setId(objectId);
            // The new value is written as given, so an empty value clears the description.
            task.setDescription(context, newDescription);
        }catch(Exception ex)
        {
            ex.printStackTrace();
            throw new MatrixException(ex);
        }
    }


    /**
    * Used For WBS Assignee Percentage Column; returns an empty list.
    *
    * @param context
    * @param args -
    * @return MapList
    * @throws MatrixException
    *                 if operation fails.
    */

    public MapList getMembersConnectedToProject(Context context, String[] args) throws MatrixException
    {
            return new MapList();
    }

    /**
    * Used For WBS Assignee Percentage Column; returns an empty vector.
    *
    * @param context
    * @param args -
    * @return Vector
    * @throws MatrixException
    *                 if operation fails.
    */

    public Vector getColumnMemberAssigneeData(Context context,String[] args) throws MatrixException
    {
            return new Vector();
    }

    /**
    * Used For WBS Assignee Percentage Column; does nothing.
    *
    * @param context
    * @param args -
    * @return void
    * @throws MatrixException
    *                 if operation fails.
    */

    public void updateAssigneePercentage(Context context,String[] args) throws MatrixException
    {

    }

    /**
    * This function controls Assignee Percentage cells editability.
    *
    * @param context
    * @param args - the eMatrix <code>Context</code> object and String arguments.
    * @return StringList - Editability modes for the objects.
    * @throws MatrixException
    */
    public StringList isAssigneeColumnCellsEditable(Context context,String[] args) throws MatrixException
    {
        StringList stringList = new StringList();
        try
        {
            HashMap mapArgs = (HashMap) JPO.unpackArgs(args);
            MapList objectList = (MapList) mapArgs.get("objectList");
            MapList taskLevelMapList = null;
            Iterator objectListItr = objectList.iterator();

            // Gather Object List Ids.
            String[] objectListIds = new String[objectList.size()];
           StringList taskTypes = ProgramCentralUtil.getTaskSubTypesList(context);
            int i = 0;
            while(objectListItr.hasNext()){
                Map objectListMap = (Map)objectListItr.next();
                String taskObjId = (String)objectListMap.get(DomainConstants.SELECT_ID);
                objectListIds[i] = taskObjId;
                i++;
            }

            StringList slBusSelect = new StringList(2);
            slBusSelect.add(DomainConstants.SELECT_TYPE);
            slBusSelect.addElement(SELECT_SHADOW_GATE_ID);
            // One map per id. The flags below are added in that order to give one entry per table
            // row.
            taskLevelMapList = DomainObject.getInfo(context, objectListIds, slBusSelect);

            StringList taskSubTypes = ProgramCentralUtil.getTaskSubTypesList(context);
            for(Iterator itrTopLevel = taskLevelMapList.iterator(); itrTopLevel.hasNext();) {
                Map levelMap = (Map) itrTopLevel.next();
                String taskType = (String) levelMap.get(DomainConstants.SELECT_TYPE);
                String shadowGateId = (String) levelMap.get(SELECT_SHADOW_GATE_ID);
                // Editable only for task subtypes that have no shadow gate connection. A null or
                // empty id means there is none.
                if(taskSubTypes.contains(taskType) && (shadowGateId == null || shadowGateId.equals("")) ){
                    stringList.add("true");
                }else{
                    stringList.add("false");
                }
            }

        }catch(Exception e){
            e.printStackTrace();
            throw new MatrixException(e);
        }
        return stringList;
    }
	/**
     * This function returns the Project Name column for Task list at Project summary Page.
     *
     * @param context
     * @param args
     * @return Vector
     * @throws Exception
     */
    public Vector getProjectName(Context context, String[] args) throws Exception
    {
        Vector vecResult = new Vector();
        com.matrixone.apps.program.Task task = (com.matrixone.apps.program.Task) DomainObject.newInstance(context, com.matrixone.apps.domain.DomainConstants.TYPE_TASK, "PROGRAM");
        try
        {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            MapList publicObjects = (MapList) programMap.get("objectList");
            HashMap paramMap = (HashMap)programMap.get("paramList");
            String exportFormat    = (String)paramMap.get("exportFormat");
            StringList slObjectSelect = null;
            int size = (publicObjects!=null) ?publicObjects.size():0;
            // With a null objectList this array is empty, and no rows are built.
            String strObjectId[] = new String[size];
        
            for(int i=0;i<size;i++){
            	 Map map = (Map)publicObjects.get(i);
                 strObjectId[i] = (String)map.get(SELECT_ID);
            }
            	            
			slObjectSelect = new StringList(3);
            slObjectSelect.add(SELECT_TASK_PROJECT_TYPE);
            slObjectSelect.add(ProgramCentralConstants.SELECT_PROJECT_NAME);
            slObjectSelect.add(ProgramCentralConstants.SELECT_PROJECT_ID);
				
            MapList objectDetails = ProgramCentralUtil.getObjectDetails(context,strObjectId, slObjectSelect, true);
            
		    for(int i=0;i<size;i++){
            
              Map myMap = (Map)publicObjects.get(i);
              String projectName = (String)myMap.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
              String projectId = (String)myMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
              // Rows are matched by position, so objectDetails must come back in the same order
              // and with the same count as strObjectId; a shorter result throws here, and the
              // finally then returns only the rows built so far.
              Map resultMap = (Map)objectDetails.get(i);
              boolean isNotPopup = true;
              // For CSV and HTML exports, and whenever the row has no project name, the name and
              // id are read from the database, and the cell is plain text with no link.
              if(ProgramCentralUtil.isNullString(projectName) || "CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat)) {
                  projectName = (String)resultMap.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
                  projectId = (String)resultMap.get(ProgramCentralConstants.SELECT_PROJECT_ID);
                  isNotPopup = false;
              }
              String porjectType = (String)resultMap.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);             
              StringBuilder href = new StringBuilder();
              
              String imageName = "";
              // If the type has no small-icon property, the Project Space icon is used instead.
              String adminporjectType = FrameworkUtil.getAliasForAdmin(context, "Type", porjectType, true);
              try{
            	  imageName = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon."+adminporjectType);
              }
              catch (Exception e){
            	  imageName = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon.type_ProjectSpace");
              }
              // The icon is added only for on-screen display; exports get the bare name.
              if(!"CSV".equalsIgnoreCase(exportFormat) && !"HTML".equalsIgnoreCase(exportFormat)){
                  if( ProgramCentralUtil.isNotNullString(projectName) ){
                	  projectName = "<img src=\"../common/images/"+imageName+"\"/>" + XSSUtil.encodeForXML(context, projectName);
      		   }
              }
              
              // A name that is still empty becomes "" so the cell never shows the text "null".
              if(ProgramCentralUtil.isNullString(projectName)){
                  projectName = "";
              }
              if (isNotPopup) {
                  // "&amp;" is used because the URL is placed inside an HTML attribute.
                  String linkUrl = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=";
                  linkUrl +=     XSSUtil.encodeForURL(context, projectId);
                  href.append("<a  href=\""+linkUrl );
                  href.append("\" target=\"_blank\" ");
                  href.append(">");
                  href.append(projectName);
                  href.append("</a>");
              } else {
                  href.append(projectName);
              }
              vecResult.add(href.toString());
          }
        }
        catch(Exception e)
        {
            throw e;
        }
        
        finally
        {
            // any failure is swallowed; the rows built so far are returned
            return vecResult;
        }
    }

    /**
     * This function returns Program Name column for Task list at Project summary Page.
     *
     * @param context
     * @param args
     * @return Vector
     * @throws Exception
     */
    public Vector getProgramName(Context context, String[] args) throws Exception
    {
        Vector vecResult = new Vector();
        com.matrixone.apps.program.Task task = (com.matrixone.apps.program.Task) DomainObject.newInstance(context, com.matrixone.apps.domain.DomainConstants.TYPE_TASK, "PROGRAM");
        try
        {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            MapList publicObjects = (MapList) programMap.get("objectList");
            StringList slObjectSelect = null;
            // A null objectList throws here; the finally still returns the empty vector.
            Iterator i = publicObjects.iterator();
            int j = 0;

            String strObjectId [] = new String[publicObjects.size()];

            while(i.hasNext())
            {
                Map myMap = (Map)i.next();
                strObjectId[j] = (String)myMap.get(SELECT_ID);
                j++;
            }
            slObjectSelect = new StringList(1);
            slObjectSelect.add(SELECT_ID);

            MapList objectDetails = DomainObject.getInfo(context, strObjectId, slObjectSelect);
            int objDetailSize = 0;
            if(objectDetails!=null){
                objDetailSize = objectDetails.size();
            }
            // One cell is added per row returned by getInfo, so the column follows the order of
            // the objects in objectDetails.
            for (int k=0; k < objDetailSize && objectDetails !=null; k++)
            {
                String userName ="";
                String programName = "";
                Map objMap= (Map)objectDetails.get(k);
                task.setId((String)objMap.get(SELECT_ID));

                StringList slRelSelect = new StringList(1);
                slRelSelect.add(ProjectSpace.SELECT_PROGRAM_NAME);
                
                try{
                		// The program name select gives a StringList when the project belongs to
                		// several programs and a String when it belongs to one. Both branches
                		// build an icon plus the HTML-encoded name.
                		Object result = task.getProject(context, slRelSelect).get(ProjectSpace.SELECT_PROGRAM_NAME);              	
                		if(result instanceof StringList){
                    	StringList slResult = (StringList)result;
                        for(int l=0;l<slResult.size();l++){
                        	programName = (String)slResult.get(l);
                        	programName =  "<img src=\"../common/images/iconSmallProgram.gif\"/>"+XSSUtil.encodeForHTML(context, programName);
                        	if(ProgramCentralUtil.isNullString(userName)){
                            	userName = programName;
                            }else{ 
                            	userName += ","+programName;
                            }
                        }
                	}
                	else if(result instanceof String){
                        programName = (String)result;
                        // A "#DENIED!" value or an empty value gives an empty cell rather than a
                        // name.
                        if( ProgramCentralUtil.isNotNullString(programName) && !"#DENIED!".equals(programName)){
                        	programName = "<img src=\"../common/images/iconSmallProgram.gif\"/>"+XSSUtil.encodeForHTML(context, programName);
                        	userName = programName;
                        }else{
                        	userName = "";
                        }                    
                	}
                    
                }catch(Exception e){
                	userName = "";
                }
                
                vecResult.add(userName);
            }
        }
        catch(Exception e)
        {
           throw e;
        }

        finally
        {
            // any failure is swallowed; the rows built so far are returned
            return vecResult;
        }
    }

     /**
     * Returns the configured task percentage choices, sorted in ascending numeric order.
     *
     * @param context
     * @param args
     * @return HashMap with the field choices and display choices
     * @throws Exception
     */
    @ProgramCallable
    public HashMap getPerCompelete(Context context, String[] args) throws Exception
        {
            HashMap returnMap = new HashMap();
            try
            {
                String percentileRange = EnoviaResourceBundle.getProperty(context,"emxComponents.TaskPercentages" );
                StringList listPercentileRange = new StringList();
                // The property is a comma-separated list, and each entry is trimmed before it is
                // sorted.
                String [] percentiles = percentileRange.split("\\,");
                for(String percentile:percentiles){
                	listPercentileRange.add(percentile.trim());
                }
                
                // Sorting is numeric, not by text. For example, "50, 10,100" becomes 10, 50, 100,
                // where a text sort would put "100" before "50".
                Collections.sort(listPercentileRange, new Comparator(){
                    public int compare(Object o1, Object o2) {
                        if (o1 == null || o2 == null) {
                            throw new RuntimeException("Comparision can't be done so,Sorting is not possible");
                        } else {
                            String s1 = (String) o1;
                            String s2 = (String) o2;
                            double d1 = Task.parseToDouble(s1);                       	
                            double d2 = Task.parseToDouble(s2);
                            if(d1 < d2){
                            	return -1;
                            }else if(d1 > d2){
                            	return 1;
                            }else{
                            	return 0;
                            }
                        }
                    }
                });
                // The same sorted list serves as both the stored values and the display values.
                returnMap.put("field_choices", listPercentileRange);
                returnMap.put("field_display_choices", listPercentileRange);
                return returnMap;
            } catch (Exception ex) {
                throw ex;
            } finally {
                // any failure is swallowed; the map built so far is returned
                return returnMap;
            }
        }

    @ProgramCallable
    public HashMap getProjectRoleRange(Context context, String[] args) throws Exception {
        HashMap returnMap = new HashMap();

        try {
            String lang = context.getSession().getLanguage();   
            StringList r = new StringList();
            StringList rd = new StringList();
            
            StringList roleList = ProgramCentralUtil.getAllProjectRoles(context);
            
            boolean showRDORoles = "true".equalsIgnoreCase(EnoviaResourceBundle.getProperty(context,
            		"emxProgramCentral.showRDORoles"));

            Map<String, String> i18nRDORolesMap = null;
            if(showRDORoles){
            	emxProjectMemberBase_mxJPO projectMember = new emxProjectMemberBase_mxJPO(context,args);
            	i18nRDORolesMap = projectMember.geti18nProjectRoleRDOValues(context);
            }
            
            if ( roleList != null ) {
                int sz = roleList.size();
                for ( int i=0; i<sz; i++ ) {
                    String role = (String) roleList.get(i);
                    String nlsRole = null;
                  
                    if (showRDORoles) {
                    	// i18nRDORolesMap is set whenever showRDORoles is true, and a role missing
                    	// from it falls back to the role name below.
                    	nlsRole = i18nRDORolesMap.get(role);
                    } else {
                    	nlsRole = i18nNow.getRangeI18NString(DomainConstants.ATTRIBUTE_PROJECT_ROLE, role, lang);
                    }
                    
                    // An empty role still adds an empty pair, so r and rd keep the same length and
                    // stay aligned by index.
                    if (ProgramCentralUtil.isNullString(role)) {
                        r.add("");
                        rd.add("");
                        continue;
                    } else if (ProgramCentralUtil.isNullString(nlsRole)){
                        nlsRole = role;
                    }                    
                    r.add(role);
                    rd.add(nlsRole.trim());
                }
            }
            returnMap.put("field_choices", r);
            returnMap.put("field_display_choices", rd);

            return returnMap;


        } catch (Exception ex) {
            ex.printStackTrace();
            throw ex;
        }
    }

    /**
     * Triggered on CHANGE OWNER of Task. Performs no action.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds no arguments
     * @return 0
     * @throws Exception if the operation fails
     */
    public int triggerChangeOwnerAction(Context context, String[] args)
        throws Exception
    {
        // A return of 0 lets the owner change proceed.
        return 0;
    }

     /**
     * This method is executed on the server, to get the Task name column.
     * Names are rendered as links unless a report format is given; critical
     * tasks that are not complete are shown in red.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed program map with objectList and paramList
     * @return Vector of the task name cells
     * @throws Exception if operation fails
     */

    public Vector getName(Context context,String[] args)
        throws Exception
    {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList publicObjects = (MapList)programMap.get("objectList");
        HashMap paramList = (HashMap)programMap.get("paramList");
        String reportFormat = (String)paramList.get("reportFormat");
        boolean flag=false;

        // Any non-empty reportFormat switches to plain text: no hidden sort field, no link and no
        // styling.
        if(ProgramCentralUtil.isNotNullString(reportFormat))
        {
           flag = true;
        }
        else
        {
           reportFormat = "";
        }


        Iterator itr = publicObjects.iterator();

        Vector vecTaskNames = new Vector(publicObjects.size());
        
        StringList slSelect = new StringList(3);
        slSelect.add(SELECT_ATTRIBUTE_CRITICAL_TASK);
        slSelect.add(SELECT_NAME);
        slSelect.add(SELECT_CURRENT);
        
        while(itr.hasNext())
        {
            Map task = (Map) itr.next();
            String taskId = (String) task.get("id");
            
            DomainObject taskObj = DomainObject.newInstance(context,taskId);
            
            Map taskDetails = taskObj.getInfo(context,slSelect);
            
            String isCrtical = (String)taskDetails.get(SELECT_ATTRIBUTE_CRITICAL_TASK);
            String currentState = (String)taskDetails.get(SELECT_CURRENT);
            String taskName = (String) taskDetails.get(SELECT_NAME);

            StringBuffer sbImage = new StringBuffer();
            String colorValue = "color:default";
            
            /* Highlight critical tasks, except those in the Complete state */
            if("true".equalsIgnoreCase(isCrtical) && !STATE_TASK_COMPLETE.equalsIgnoreCase(currentState)  && !"csv".equalsIgnoreCase(reportFormat))
            {
            	colorValue= "color:red";
            }
            
            
            if(!flag)
            {
                // The hidden "forsort" field carries the name so the column can be sorted by the
                // name rather than by the link markup.
                sbImage.append("<input type=\"hidden\" name='forsort' value=\""+XSSUtil.encodeForXML(context, taskName)+"\"/>");
                sbImage.append("<a href ='javascript:showModalDialog(\"");
                sbImage.append("../common/emxTree.jsp?objectId=");
                sbImage.append(XSSUtil.encodeForURL(context,taskId));
                sbImage.append("\", \"875\", \"550\", \"false\", \"popup\")' style=\""+ colorValue +"\">");
            }

            // The displayed name comes from taskObj.getName(). The name read into taskDetails is
            // used only for the sort field.
            sbImage.append(XSSUtil.encodeForXML(context,taskObj.getName()));

                if(!flag)
                {
                    sbImage.append("</a>");
                }          
            vecTaskNames.add(sbImage.toString());
        }
        return vecTaskNames;
    }

    /**
     * This function is to Update Actual Finish Date of Task.
     *
     * @param context
     * @param args
     * @throws Exception
     */

    public void updateTaskActualFinishDate(Context context, String[] args) throws  Exception
    {

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        Map paramMap = (HashMap) programMap.get("paramMap");
        String newValue = (String)paramMap.get("New Value");
        String oldValue = (String)paramMap.get("Old Value");
        String objectId = (String)paramMap.get("objectId");
        String strActualEndDateAttrb = PropertyUtil.getSchemaProperty(context, "attribute_TaskActualStartDate");
        strActualEndDateAttrb = "attribute["+strActualEndDateAttrb+"]";

        if ( ProgramCentralUtil.isNotNullString(newValue) )
        {
                // The raw offset is negated and turned into hours for the eMatrix date helpers.
                // For example, a session zone of UTC+5:30 has a raw offset of 19,800,000 ms, so
                // clientTimeZone is -19,800,000 and dbTimeZone is -5.5.
                double clientTimeZone = (-1.0) * TimeZone.getTimeZone(context.getSession().getTimezone()).getRawOffset();
                double dbTimeZone = new Double(clientTimeZone / (60 * 60 * 1000));

                int inputFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();

                Map requestMap = (Map) programMap.get("requestMap");

                java.util.Locale locale = (java.util.Locale) requestMap.get("locale");

                // The locale is looked up in this order: "locale", then "localeObj" as a Locale, a
                // String[] (only its first element is used as the language) or a String. A
                // "localeObj" of any other type leaves locale null.
                if (null == locale) {
                    Object localeObj = requestMap.get("localeObj");
                    if (null == localeObj) {
                        throw new IllegalArgumentException("Locale is not defined correctly");
                    } else if (localeObj instanceof java.util.Locale) {
                        locale = (java.util.Locale) requestMap.get("localeObj");
                    } else if (localeObj instanceof String[]) {
                        String localeStr[] = (String[]) (String[]) requestMap
                                .get("localeObj");
                        locale = new Locale(localeStr[0]);
                    } else if (localeObj instanceof String) {
                        locale = new Locale((String) localeObj);
                    }
                }

                DateFormat format = DateFormat.getDateTimeInstance(inputFormat, inputFormat, locale);
                Calendar gCal = Calendar.getInstance();
                String startdate = eMatrixDateFormat.getFormattedInputDate(
                        context, newValue, dbTimeZone, locale);
                gCal.setTime(eMatrixDateFormat.getJavaDate(startdate));

                if (ProjectSpace.isEPMInstalled(context)) {
                    blockValue = "";
                }
            
                if ( newValue==null ) {
                    newValue = "";
                }
                if ( oldValue==null ) {
                    oldValue = "";
                }
                // Nothing is written when the value did not change. Null old or new values were
                // turned into "" first, so this compares text only.
                if ( !newValue.equals(oldValue) )
                {
                    Task task = (Task)DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
                    task.setId(objectId);
                    String sTargetState=null;
                    // Project Concepts are promoted to Review; every other task goes to Complete.
                    if ( task.isKindOf(context, ProgramCentralConstants.TYPE_PROJECT_CONCEPT) ) {
                        sTargetState = ProgramCentralConstants.STATE_PROJECT_CONCEPT_REVIEW;
                    } else {
                        sTargetState = ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE;
                    }

                    // The input is formatted with the user's zone and locale and parsed back with
                    // the same display format, so d is the date the user entered in the user's own
                    // terms.
                    Date d = format.parse(eMatrixDateFormat.getFormattedDisplayDateTime(context,eMatrixDateFormat.getFormattedInputDate(context, newValue, dbTimeZone, locale), true,inputFormat, dbTimeZone, locale));
                    //
                    // Set the finish time of the task to 5 PM
                    //
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);

                    // Actual finish is pinned to 17:00:00.000 of the entered day, whatever time
                    // the input carried.
                    c.set(Calendar.HOUR_OF_DAY,17);
                    c.set(Calendar.MINUTE,0);
                    c.set(Calendar.SECOND,0);
                    c.set(Calendar.MILLISECOND,0);

                    d = c.getTime();
                    StringList select = new StringList(3);
                    select.add(SELECT_NAME);
                    select.add(strActualEndDateAttrb);
                    select.add(SELECT_CURRENT);
                    select.add(Task.SELECT_TASK_ESTIMATED_DURATION);


                    Map mlData = task.getInfo(context, select);

                    String taskName = (String)mlData.get(SELECT_NAME);
                    String strEndTime = (String)mlData.get(strActualEndDateAttrb);
                    String durationStr   = ((String)mlData.get(Task.SELECT_TASK_ESTIMATED_DURATION));
                    
                    double dDurationValue = Task.parseToDouble(durationStr);
                     
                    // A zero estimated duration moves the finish to 08:00 of the same day,
                    // replacing the 17:00 set above.
                    if(dDurationValue==0.0)
                    {
                        //
                        // Set the finish time of the task to 8 AM if duration is zero
                        //
                        c.set(Calendar.HOUR_OF_DAY,8);
                        d = c.getTime();

                    }

                    String formattedTargetDateTime = format.format(d).trim();
                    try{
                    // The stored value uses the eMatrix date pattern with Locale.US, so month and
                    // day names do not depend on the user's locale.
                    SimpleDateFormat oneStopDateFormat = new SimpleDateFormat(eMatrixDateFormat.getEMatrixDateFormat(), Locale.US);
                    // The attribute is written before the state change, and the task map is
                    // updated last, so a failure in setState leaves the new finish date already
                    // stored.
                    task.setAttributeValue(context,ATTRIBUTE_TASK_ACTUAL_FINISH_DATE,oneStopDateFormat.format(d));
                    task.setState(context, sTargetState);
                    updateTaskMap(context, objectId, "actualFinishDate", d);
                    } catch ( Exception ex ) {
                        // Only the text of the original exception is carried into the new one.
                        throw new Exception(ex.toString());
                    }
                }
            
        }
    }
     /**
     * This function is to Update Percentage complete of Task.
     *
     * @param context
     * @param args
     * @throws Exception
     */
    public void updateTaskPercentageComplete(Context context, String args[]) throws Exception {
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        Map paramMap = (HashMap) programMap.get("paramMap");
        String newValue = (String) paramMap.get("New Value");
        String objectId = (String) paramMap.get("objectId");
        String strSummaryTask = (String) paramMap.get("isSummary");
        String objectName = (String) paramMap.get("taskName");

		boolean isSummaryTask=false;
        Task tskObj = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
        tskObj.setId(objectId);
        
        // When the caller does not say whether this is a summary task, any subtask makes it one.
        // Otherwise the passed flag decides, and any text other than "true" (case ignored) counts
        // as false.
        if(ProgramCentralUtil.isNullString(strSummaryTask))
        {
        	StringList slSubtaskList = tskObj.getInfoList(context, SELECT_SUBTASK_IDS);
            if (slSubtaskList != null && slSubtaskList.size() != 0 ) {
                isSummaryTask = true;
    		}
        }
        else
        {
        	isSummaryTask = Boolean.parseBoolean(strSummaryTask);
        }
        // A summary task's percentage is not edited directly. The user gets a notice naming the
        // task and the method returns with no change.
        if (isSummaryTask ) {
        	if(ProgramCentralUtil.isNullString(objectName)) {
        		objectName = tskObj.getInfo(context, DomainConstants.SELECT_NAME);
        	}
           emxContextUtilBase_mxJPO.mqlNotice(context,emxProgramCentralUtil_mxJPO.getMessage(context,"emxProgramCentral.WBS.PercentageCompletedCannotChangeForParent",new String [] {"TaskName"},new String [] {objectName},null));
           return;
        }
        else {
        	Map timeStampMap =null;
        	 Map mapToChange = new HashMap(1);
        	mapToChange.put("percentComplete",newValue);
        	timeStampMap = new HashMap(1);
        	timeStampMap.put(objectId,mapToChange);
        	// updateDates takes a map from task id to the fields to change; here it holds one
        	// entry, objectId to {percentComplete: newValue}.
        	Task.updateDates(context,timeStampMap,false,false);

            // Rollup is skipped only when the new value parses to exactly 100.
            if(100!=Task.parseToDouble(newValue))
            {
                tskObj.rollupAndSave(context);
            }
        }
    }

     /**
     * This method is to fetch all the Deliverables associated to Task, without URL objects.
     *
     * @param context the ENOVIA <code>Context</code> object.
     * @param args contains a Map with the following entries:
     *        objectId (a single element String array containing the Task object id)
     *@return MapList
     *throws  Exception if the operation fails
     */
    @ProgramCallable
    public Object getAllDeliverables(Context context, String[] args) throws Exception {
        MapList mapListDocument = new MapList();
        try {
        	HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String strObjectId = (String)programMap.get("objectId");
            
            /*Getting document list and Url list of given task */
            emxCommonDocumentUI_mxJPO emxCommonDoc = new emxCommonDocumentUI_mxJPO(context,null);
            mapListDocument = (MapList) emxCommonDoc.getDocuments(context,args);
            
            /*Getting EPM document list of given task */
            String taskString[] = new String[1];    			
            taskString[0] = strObjectId;
            emxVPLMTask_mxJPO vplmTask = new emxVPLMTask_mxJPO(context,taskString);                    	
            MapList childEPMDocList = vplmTask.getDeliverables(context, args);
            
            // EPM deliverables are appended after the common documents, and a null or empty result
            // adds nothing.
            if(childEPMDocList !=null && !(childEPMDocList.isEmpty())){
            	mapListDocument.addAll(childEPMDocList);
            }
            //removing url records from mapListDocument
            Iterator iterator = mapListDocument.iterator();
            while (iterator.hasNext())
            {
            	Map objectMap = (Map) iterator.next();    
            	String strUrlType = (String) objectMap.get("type");
            	if(ProgramCentralConstants.TYPE_URL.equalsIgnoreCase(strUrlType))
            	{
            		iterator.remove();    				  			
            	}   				  			
            }
            
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        
        return mapListDocument;
    }
    
    
     /**
     * This method is to fetch all the Dependant relationship objects to task.
     *
     * @param context the ENOVIA <code>Context</code> object.
     * @param args contains a Map with the following entries:
     *        objectId (a single element String array containing the Task object id)
     * @return MapList with the from and to object ids
     * @throws  Exception if the operation fails
     */
    public Object getAllDependencies(Context context, String[] args) throws Exception {
        MapList mapListDependants = new MapList();
        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String strObjectId = (String)programMap.get("objectId");
            StringList slObjSelectable = new StringList(2);
            slObjSelectable.add("from["+RELATIONSHIP_DEPENDENCY+"].to.id");
                 
            DomainObject dmoTaskObj;

            dmoTaskObj = DomainObject.newInstance(context, strObjectId);
            slObjSelectable.add(DomainConstants.SELECT_ID);
            
	    String strWhereExpr="";
            
            // Only the to side of Dependency is followed, any object type is accepted, and the
            // empty where clause applies no object filter.
            mapListDependants = dmoTaskObj.getRelatedObjects(
                        context,                    // matrix context
                        RELATIONSHIP_DEPENDENCY,    // relationship pattern
                        "*",                        // object pattern
                        slObjSelectable,            // object selects
                        null,                       // relationship selects
                        true,                       // to direction
                        false,                       // from direction
                        (short) 0,                  // recursion level
                        strWhereExpr,                 // object where clause
                        null);                      // relationship where clause

        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
        return mapListDependants;
    }
   
    
    
	
    /**
     * Returns the MapList of assignees of the Task or Risk, each marked with an editFlag.
     * @param context
     * @param args
     * @return MapList
     * @throws Exception if the operation fails
     */
    @ProgramCallable
    public MapList getMembers(Context context,String args[]) throws Exception {

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String objectId = (String) programMap.get("objectId");
        MapList mlAssignedPesrsons = null;
        Risk riskObj = null;
        Task taskObj = null;
        String allowAccess = "false";
        
		StringList busSelect = new StringList(3);
		busSelect.add(SELECT_OWNER);
        busSelect.add(SELECT_TYPE);
        busSelect.add(ProgramCentralConstants.SELECT_IS_RISK);
        busSelect.add("type.kindof[Opportunity]");
        busSelect.add("to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]");
		
		StringList relSelects = new StringList(1);
		relSelects.add(SELECT_RELATIONSHIP_ID);
		
		StringList busSelect1 = new StringList(8);
		busSelect1.add(SELECT_ID); 
		busSelect1.add(SELECT_TYPE);
		busSelect1.add(SELECT_NAME);
		busSelect1.add("level");
		busSelect1.add(Person.SELECT_FIRST_NAME);
		busSelect1.add(Person.SELECT_COMPANY_NAME);
		busSelect1.add(Person.SELECT_LAST_NAME);
		busSelect1.add(Person.SELECT_EMAIL_ADDRESS);
 		
 	       try {
 		       taskObj = (Task) DomainObject.newInstance(context,TYPE_TASK,"Program");
 		       taskObj.setId(objectId);
 		       Map mapTask = taskObj.getInfo(context,busSelect);
 		      String isRisk = (String)mapTask.get(ProgramCentralConstants.SELECT_IS_RISK);
 		      String objectKindRisk = (String)mapTask.get("type.kindof[Opportunity]");
 		      // Objects flagged as risks or of a kind of Opportunity are handled as Risk;
 		      // everything else is handled as Task.
 		      String isRiskFlag = (("TRUE".equalsIgnoreCase(isRisk)) || ("TRUE".equalsIgnoreCase(objectKindRisk)))? "TRUE":"FALSE";
 			  String isExperiment = (String)mapTask.get("to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]");
 		       if("true".equalsIgnoreCase(isRiskFlag)) {
 		    	   riskObj = (Risk)DomainObject.newInstance(context,TYPE_RISK,"Program");
 		    	   riskObj.setId(objectId);
 		    	   mlAssignedPesrsons = riskObj.getAssignees(context, busSelect1, relSelects, null, null); 
 		    	   allowAccess =  riskObj.checkAccess(context,(short) 1)?"true":"false";
 		       }else{
 		    	   relSelects.add(AssignedTasksRelationship.SELECT_ASSIGNEE_ROLE);
 		    	   // Tasks in an Experiment project use the experiment assignment relationship;
 		    	   // all other tasks use Assigned Tasks. The assignee role is selected only for
 		    	   // tasks.
 		    	   mlAssignedPesrsons = taskObj.getAssignees(context, busSelect1, relSelects, null,("true".equalsIgnoreCase(isExperiment))
													            		               	?ProgramCentralConstants.RELATIONSHIP_ASSIGNED_EXPERIMENT_TASKS
													            		               	:ProgramCentralConstants.RELATIONSHIP_ASSIGNED_TASKS);
 		    	   allowAccess =  taskObj.checkAccess(context,(short) 1)?"true":"false";
 		       }
 		       
 		      for (Iterator itrPersons = mlAssignedPesrsons.iterator(); itrPersons.hasNext();) {
	              Map mapPerson = (Map) itrPersons.next();
	              String type = (String)mapPerson.get("type");
	              
	              // Rows are editable only when the caller passed the access check and the row is
	              // a Person; every other row gets "false".
	              if("true".equalsIgnoreCase(allowAccess) && (TYPE_PERSON.equalsIgnoreCase(type))) {
  	            	  mapPerson.put("editFlag", "true");
  	              }
	            	  else {
		              mapPerson.put("editFlag", "false");
	              }
		      }
 		     } catch (Exception e) {
 		           // Any failure is rethrown wrapped in a MatrixException.
 		           throw new MatrixException(e);
 		     }
	
        
      return mlAssignedPesrsons;
	
     } 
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
            assigneeNames = domObj.getInfoList(context, SELECT_TASK_ASSIGNEE);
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
		StringList assigneeNames = domTask.getInfoList(context, SELECT_TASK_ASSIGNEE_ID);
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

    /**
     * This method is executed on promote of a deliverable. It promotes the Project Space tasks that have the object as
     * deliverable to Active, Review or Complete, depending on the states of their document deliverables.
     *
     * @param context
     *            the eMatrix <code>Context</code> object.
     * @param args
     *            object id, type, new state of the object, target state for the tasks and profile name.
     * @throws Exception
     *             if the operation fails.
     */
    public int autoPromoteTask(Context context, String[] args) throws Exception
    {
        // Argument positions are fixed: object id, type, new state, target state, profile name.
        // The new state replaces the promoted object's stored state when deliverables are counted.
        String parentOID = args[0];
        String parentType = args[1];
        String parentNewState = args[2];
        String parentCurentState = args[3];
        String preProfileName = args[4];
        String preRmbPeopleVal = "";
        String notice = "";
        String mailNotice = "";

        context.getSession().getLanguage();
        DomainObject.newInstance(context, parentOID);

        String TO_DELIVERABLE = "to[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE  + "].from.";
        String FROM_DELIVERABLE = "from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE  + "].to.";

        Map parentPolicyStateMap = new HashMap();
        StringList parentPolicyInfo;
        try
        {
        String SELECT_DELIVERABLE_CURRENT = FROM_DELIVERABLE + DomainObject.SELECT_CURRENT;

        StringList objectSelects = new StringList();
        objectSelects.add(DomainObject.SELECT_ID);
        objectSelects.add(DomainObject.SELECT_NAME);
        objectSelects.add(DomainObject.SELECT_TYPE);
        objectSelects.add(DomainObject.SELECT_POLICY);
        objectSelects.add(DomainObject.SELECT_CURRENT);
        objectSelects.add(DomainObject.SELECT_STATE);

        // True when the task's Subtask parent is a kind of Task Management.
        String SELECT_SUB_TASK = "to[Subtask].from.type.kindof[Task Management]";
        objectSelects.add(SELECT_SUB_TASK);
        objectSelects.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
        objectSelects.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
        objectSelects.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);
        objectSelects.add(FROM_DELIVERABLE + DomainObject.SELECT_STATE);
        objectSelects.add(SELECT_DELIVERABLE_CURRENT);
        objectSelects.add(FROM_DELIVERABLE + DomainObject.SELECT_POLICY);
        objectSelects.add(SELECT_TASK_PROJECT_TYPE); //Task Project Type
        objectSelects.add("from[" + DomainConstants.RELATIONSHIP_SUBTASK + "]"); // If task is first level subtask
        objectSelects.add("from[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "]");  // To Validate object connected to a Route
        objectSelects.add(SELECT_SUB_TASK);

        objectSelects.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
        objectSelects.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE);

        objectSelects.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);

        objectSelects.add(ProgramCentralConstants.SELECT_KINDOF_GATE);

        StringList deliverableDetailSelects = new StringList();
        deliverableDetailSelects.add(TO_DELIVERABLE + "id");

        StringList deliverableDetailConnectionSelects = new StringList();
        deliverableDetailConnectionSelects.add(DomainObject.SELECT_STATE);

        BusinessObjectWithSelect sbTaskDel = null;
        // The TestCase profile reads the task links through the overload with the extra true flag;
        // other profiles use the plain call. Only element 0 is read because exactly one id is
        // passed.
        if("TestCase".equalsIgnoreCase(preProfileName))
        {
        	BusinessObjectWithSelectList tempObjtList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] { parentOID }, deliverableDetailSelects, true);
        	sbTaskDel = (BusinessObjectWithSelect) tempObjtList.getElement(0);
        }else
        {
        	BusinessObjectWithSelectList tempObjtList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] { parentOID }, deliverableDetailSelects);
        	sbTaskDel = (BusinessObjectWithSelect) tempObjtList.getElement(0);
        }
        // Ids of the objects that point to the promoted object through Task Deliverable, that is,
        // the tasks that have it as a deliverable. When there are none, nothing is promoted and 0
        // is returned.
        StringList deliverableIds = sbTaskDel.getSelectDataList(TO_DELIVERABLE + "id");

        if (null != deliverableIds && !deliverableIds.isEmpty())
        {
            BusinessObjectWithSelectList selectTaskInfoList = ProgramCentralUtil.getObjectWithSelectList(context, (String[])deliverableIds.toArray(new String[deliverableIds.size()]), objectSelects);
            DomainObject.getInfo(context, (String[])deliverableIds.toArray(new String[deliverableIds.size()]), objectSelects);
            for (Iterator itrTadTasks = selectTaskInfoList.iterator(); itrTadTasks.hasNext();)
            {
                BusinessObjectWithSelect tadTasksBus = (BusinessObjectWithSelect) itrTadTasks.next();

                String tadTaskid = (String) tadTasksBus.getSelectData(DomainObject.SELECT_ID);
                tadTasksBus.getSelectData(DomainObject.SELECT_NAME);

                StringList tadTaskAllStates = tadTasksBus.getSelectDataList(DomainObject.SELECT_STATE);

                boolean isTaskManagement = "TRUE".equalsIgnoreCase(tadTasksBus.getSelectData(SELECT_SUB_TASK));

                boolean needsReview = "YES".equalsIgnoreCase(tadTasksBus.getSelectData(ProgramCentralConstants.SELECT_NEEDS_REVIEW));

                double percentComplete = 0;
                String percentCompleteStr = tadTasksBus.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE);

                if (percentCompleteStr != null && !percentCompleteStr.isEmpty())
                {
                    percentComplete = Task.parseToDouble(percentCompleteStr);
                }

                String tadTaskType = tadTasksBus.getSelectData(DomainObject.SELECT_TYPE);
                String tadTaskPolicy = tadTasksBus.getSelectData(DomainObject.SELECT_POLICY);
                boolean bSummaryTask = "TRUE".equalsIgnoreCase(tadTasksBus.getSelectData(ProgramCentralConstants.SELECT_KINDOF_GATE));

                String tadTaskCurrentState = tadTasksBus.getSelectData(DomainObject.SELECT_CURRENT);
                // indexOf returns -1 when a state name is absent from the task's policy. All
                // comparisons below use positions in this same list.
                int tadTaskCurrentStateIndex = tadTaskAllStates.indexOf(tadTaskCurrentState);
                // Starts as the index of the target state from args[3] and is overwritten by
                // whichever promotion branch matches.
                int parentNewStateIndex = tadTaskAllStates.indexOf(parentCurentState);  //target state index

                int nStateIndexActive = tadTaskAllStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
                int nStateIndexReview = tadTaskAllStates.indexOf(STATE_PROJECT_TASK_REVIEW);
                int nStateIndexComplete = tadTaskAllStates.indexOf(STATE_PROJECT_TASK_COMPLETE);

                //For Project Space task state should not get promoted if all deliverable is not released , frozen or inwork.
                String taskProjectType = tadTasksBus.getSelectData(SELECT_TASK_PROJECT_TYPE);

                boolean isProjectSpaceTask = DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase(taskProjectType) ? true : false;

                // True when the task is the from side of a Subtask connection, that is, when it
                // has child tasks.
                boolean isSubTaskAtLevel1 = "TRUE".equalsIgnoreCase(tadTasksBus.getSelectData("from[" + DomainConstants.RELATIONSHIP_SUBTASK + "]")) ? true : false;

                boolean isObjectConnectedToRoute = "TRUE".equalsIgnoreCase(tadTasksBus.getSelectData("from[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "]")) ? true : false;

                StringList deliverableIdList  = tadTasksBus.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
                StringList deliverableTypeList =tadTasksBus.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
                tadTasksBus.getSelectDataList(FROM_DELIVERABLE + DomainObject.SELECT_STATE);
                StringList deliverableCurrentList = tadTasksBus.getSelectDataList(FROM_DELIVERABLE + DomainObject.SELECT_CURRENT);
                StringList deliverablePolicyList = tadTasksBus.getSelectDataList(FROM_DELIVERABLE + DomainObject.SELECT_POLICY);
                StringList isDocumentList = tadTasksBus.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);
                ProgramCentralUtil.getObjectWithSelectList(context,(String[]) deliverableIdList.toArray(new String[deliverableIdList.size()]), deliverableDetailConnectionSelects);
                // Tasks whose project type is not Project Space, compared case-insensitively, are
                // never promoted here.
                if(isProjectSpaceTask)
                {
                	DomainObject domainSubTaskObj =  DomainObject.newInstance(context, tadTaskid);
                		// Only tasks with no Subtask children and no Object Route connection are
                		// promoted; parents and routed tasks are left unchanged.
                		if(!isSubTaskAtLevel1 && !isObjectConnectedToRoute)		{

                        int releasedCount = 0;
                        int inWorkCount = 0;
                        int frozenCount = 0;
                        for (int i = 0; i < deliverableIdList.size(); i++)
                        {
                            String deliverableId = (String) deliverableIdList.get(i);
                            String deliverableType = (String) deliverableTypeList.get(i);
                            String deliverableCurrentState = (String) deliverableCurrentList.get(i);
                        	// Only deliverables whose type is a kind of Document are counted, but
                        	// the totals are compared with the size of the full deliverable list.
                        	// A task with any non-document deliverable can therefore reach Active
                        	// here, but never Review or Complete.
                        	if("TRUE".equalsIgnoreCase((String)isDocumentList.get(i)))
                            {
                                String deliverablePolicy = (String) deliverablePolicyList.get(i);
                                // The states of each deliverable policy are fetched once and
                                // reused for every task in this call.
                                if(!parentPolicyStateMap.containsKey(deliverablePolicy))
                                {
                                	parentPolicyStateMap.put(deliverablePolicy, ProjectSpace.getStates(context,deliverablePolicy));
                                }
                                parentPolicyInfo = (StringList)parentPolicyStateMap.get(deliverablePolicy);

                                // the promoted deliverable counts with its new state
                                if(deliverableId.equalsIgnoreCase(parentOID)) {
                                	deliverableCurrentState = parentNewState;
                                }
                                int currentDeliverableStateIndex = parentPolicyInfo.indexOf(deliverableCurrentState);
                                int inWorkDeliverableStateIndex = parentPolicyInfo.indexOf("IN_WORK");


                                int frozenDeliverableStateIndex = parentPolicyInfo.indexOf("FROZEN");



                                // The three thresholds are cumulative: a document at or past
                                // RELEASED also counts as frozen and in work, so releasedCount <=
                                // frozenCount <= inWorkCount. If a policy lacks one of these state
                                // names, indexOf gives -1 and every state passes that threshold.
                                // With states [IN_WORK, FROZEN, RELEASED, OBSOLETE], an OBSOLETE
                                // document (index 3) counts as released, and a FROZEN one (index
                                // 1) counts as frozen and in work.
                                if(currentDeliverableStateIndex >= parentPolicyInfo.indexOf("RELEASED"))
                                {
                                	//index >= released index
                                	releasedCount++;
                                	frozenCount++;
                                	inWorkCount++;
                                }
                                else if(currentDeliverableStateIndex >= frozenDeliverableStateIndex)
                                {
                                	//index >= frozen index
                                	frozenCount++;
                                	inWorkCount++;
                                }
                                else if(currentDeliverableStateIndex >= inWorkDeliverableStateIndex)
                                {
                                	//index >= In Work index
                                	inWorkCount++;
                                }
                            }
                        }

                        boolean okToPromote = false;

                        // Targets are tried from highest to lowest and the first match wins. Each
                        // branch requires the task's current index to be below the target, so a
                        // task only ever moves forward. If a target state is not in the task's
                        // state list, its index is -1 and that branch can never fire.
                        if(releasedCount == deliverableIdList.size()&&tadTaskCurrentStateIndex< nStateIndexComplete)
                        {
                            parentNewStateIndex = nStateIndexComplete;
                            // parentCurentState is reused across loop iterations, but each branch
                            // that sets okToPromote assigns it first, so a promotion never uses a
                            // previous task's target.
                            parentCurentState = STATE_PROJECT_TASK_COMPLETE;
                            okToPromote = true;
                        }
                        else if(frozenCount == deliverableIdList.size() &&tadTaskCurrentStateIndex <nStateIndexReview)
                        {
                            parentNewStateIndex = nStateIndexReview;
                            parentCurentState = STATE_PROJECT_TASK_REVIEW;
                            okToPromote = true;

                        }
                        else if(inWorkCount > 0 &&tadTaskCurrentStateIndex< nStateIndexActive)
                        {
                            parentNewStateIndex = nStateIndexActive;
                            parentCurentState = STATE_PROJECT_TASK_ACTIVE;
                            okToPromote = true;
                        }

                        if(okToPromote)
                        {
                            boolean additionalCompleteCriteriaPassed = false;
                            // Only a Review target sets Percent Complete to 100, and only for
                            // Project Task policy tasks that are not Part Quality Plans. A value
                            // of 100 or a negative one is left untouched. The attribute is written
                            // before the state decision and stays at 100 even if the promotion is
                            // then skipped.
                            if(percentComplete >= 0 && percentComplete < 100)
                            {
                               if(nStateIndexReview == parentNewStateIndex && !TYPE_PART_QUALITY_PLAN.equalsIgnoreCase(tadTaskType) && ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(tadTaskPolicy))
                               {
                            	 domainSubTaskObj.setAttributeValue(context, Task.ATTRIBUTE_PERCENT_COMPLETE, "100");
                            	 additionalCompleteCriteriaPassed = true;
                               }
                            }

                            // Dump output follows the select order, so the first field is the
                            // Subtask parent's current state and the second is this task's own
                            // current state.
                            StringList promoteInfo = FrameworkUtil.split(MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 $3 dump $4", true, new String[] {
                            		tadTaskid, "to[Subtask].from." + DomainObject.SELECT_CURRENT, DomainObject.SELECT_CURRENT, "|"
                            }), "|");
                            String selectedParentTaskCurrentState = (String)promoteInfo.get(0);
                            String selectedParentTaskState = (String)promoteInfo.get(1);

                            // The promotion is skipped only when all four hold: the task needs no
                            // review, its Percent Complete was just set to 100 for a Review
                            // target, its Subtask parent is a kind of Task Management, and that
                            // parent is already in the Complete state.
                            if(needsReview || !additionalCompleteCriteriaPassed || !isTaskManagement || !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(selectedParentTaskCurrentState))
                            {
                            	// A task whose own current state is named Complete, or a gate-kind
                            	// task aimed at Complete, is left as is and the loop moves on to
                            	// the next task.
                            	if("Complete".equalsIgnoreCase(selectedParentTaskState) || (bSummaryTask && STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(parentCurentState)))
                            	{
                            		continue;
                            	}else
                            	{
                            		domainSubTaskObj.setState(context, parentCurentState);
                            	}
                            }

                        }
                    }
                }
            }
        }
        } catch (Exception e)
        {
        	// The error is printed and rethrown, so the caller still sees the failure after the
        	// finally block runs.
        	e.printStackTrace();
            throw e;
        } finally
        {
            if(notice != null && !notice.equals(""))
            {
                MqlUtil.mqlCommand(context, "notice $1", new String[]{notice});
            }
            if(mailNotice != null && !mailNotice.equals(""))
            {
                MqlUtil.mqlCommand(context, "notice $1", new String[]{mailNotice});
            }
            if(preRmbPeopleVal != null && !preRmbPeopleVal.equals(""))
            {
                MqlUtil.mqlCommand(context, "notice $1", new String[]{preRmbPeopleVal});
            }
        }
        // 0 is returned whenever no exception escapes, whether or not any task was promoted.
        return 0;
    }

    /**
     * check if this task is for project space.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param taskId
     *            id of the task
     * @return boolean returns if this task is for project space
     * @throws Exception
     *             if the operation fails
     */
    private boolean isProjectSpaceTask(Context context,String taskId)throws Exception
    {
        boolean isProjectSpace = false;
        com.matrixone.apps.common.Task task = new com.matrixone.apps.common.Task();
        com.matrixone.apps.common.Task.newInstance(context);
        task.setId(taskId);
        StringList slParentObjSel = new StringList();
        slParentObjSel.addElement(DomainConstants.SELECT_ID);
        slParentObjSel.addElement(SELECT_TASK_PROJECT_TYPE);
        slParentObjSel.addElement("attribute[Schedule From]");

        Map mapParentInfo = new HashMap();
        mapParentInfo = task.getProject(context,slParentObjSel);
        // A null or empty project map means no project was found, and the result is false.
        if (mapParentInfo!=null && mapParentInfo.size()>=1)
        {
            String projectType = (String)mapParentInfo.get("type");
            if(projectType.equalsIgnoreCase(ProgramCentralConstants.TYPE_PROJECT_SPACE)){
            isProjectSpace=true;
            }
        }
        return isProjectSpace;
    }

    /**
     * This method checks if the given task have any child tasks.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param taskId
     *            , taskId of the task
     * @return boolean returns if the given task have any child tasks.
     */
    private boolean hasChildTasks(Context context, String taskId)
    {
        boolean containsSubtask = false;
        StringList busSelects = new StringList();
        busSelects.addElement(DomainConstants.SELECT_ID + "[connection]");
        busSelects.addElement(DomainConstants.SELECT_NAME + "[connection]");

        StringList relSelects = new StringList();
        try
        {
            // Expands one level from the task to its Subtask children, of any type, with no result
            // limit.
            MapList list = DomainObject.newInstance(context, taskId).getRelatedObjects(context, DomainConstants.RELATIONSHIP_SUBTASK, "*", busSelects, relSelects, false, true, (short) 1, null, null, 0);
            if (!list.isEmpty())
            {
                containsSubtask = true;
            }
        } catch (Exception ex)
        {
            // Any failure is printed and reported as false, so callers cannot tell an error from
            // having no children.
            ex.printStackTrace();
        }
        return containsSubtask;
    }
    /**
     * This method Checks if the object is connected to a Route.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param taskId , taskId of the task
     * @return boolean returns TRUE if object is connected to a Route.
     */
    private boolean hasConnectedRoutes(Context context, String taskId)
    {
        boolean containsRoutes = false;
        StringList busSelects = new StringList();
        busSelects.addElement(DomainConstants.SELECT_ID + "[connection]");
        busSelects.addElement(DomainConstants.SELECT_NAME + "[connection]");

        StringList relSelects = new StringList();
        try
        {
            // Expands one level from the task along Object Route, of any type, with no result
            // limit.
            MapList list = DomainObject.newInstance(context, taskId).getRelatedObjects(context, DomainConstants.RELATIONSHIP_OBJECT_ROUTE, "*", busSelects, relSelects, false, true, (short) 1, null, null, 0);
            if (!list.isEmpty())
            {
                containsRoutes = true;
            }
        } catch (Exception ex)
        {
            // Any failure is printed and reported as false, the same as having no routes.
            ex.printStackTrace();
        }
        return containsRoutes;
    }
   /**
     * This method determines  whether a document can be created as an attachment
     * to the given object.
     * It will retrieve the current state of the parent document.
     * If the object is not quality controlled then user to create a new document
     * for attachment.
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed program map with the objectId
     * @return boolean indicating whether a new document can be created for the given object.
     * @throws Exception if the operation fails
     */

    public boolean canCreateNewDocForAttachment(Context context, String[] args) throws Exception {
    	Map programMap = (Map) JPO.unpackArgs(args);
    	String objectId = (String)programMap.get("objectId");

    	DomainObject object = DomainObject.newInstance(context, objectId);

    	StringList selectables = new StringList();
    	selectables.add(ProgramCentralConstants.SELECT_IS_QUALITY);
    	selectables.add(DomainObject.SELECT_CURRENT);

    	Map infoMap = object.getInfo(context, selectables);
    	String isQuality = (String) infoMap.get(ProgramCentralConstants.SELECT_IS_QUALITY);
    	String currentState = (String) infoMap.get(DomainObject.SELECT_CURRENT);

    	// Boolean.valueOf treats null or any text other than "true" as false, so a missing quality
    	// flag counts as not quality. Both conditions must hold before the deliverable access
    	// check is even made.
    	boolean isOKToCreateDoc = !Boolean.valueOf(isQuality) && !ProgramCentralConstants.STATE_QUALITY_CONTROLLED.equalsIgnoreCase(currentState);

    	return isOKToCreateDoc && hasAccessForDeliverable(context,args);
    }

    /**
     * This method returns the access condition for Add Existing/Upload Files command
     * based on the fromconnect access and, for a controlled folder, its current state.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed program map with the objectId
     * @throws Exception if the operation fails
     */

    public boolean canUploadFilesForAttachment(Context context, String[] args) throws Exception {

            Map programMap = (Map) JPO.unpackArgs(args);
            String objectId = (String)programMap.get("objectId");
            StringList selects = new StringList();
            selects.add(ProgramCentralConstants.SELECT_IS_CONTROLLED_FOLDER);
            selects.add(DomainObject.SELECT_CURRENT);
            selects.add("current.access[fromconnect]");
            DomainObject deliverable = DomainObject.newInstance(context, objectId);
            Map infoMap = deliverable.getInfo(context, selects);
            // A missing access value parses as false and denies the upload.
            boolean okToCreateDoc = Boolean.valueOf((String) infoMap.get("current.access[fromconnect]")).booleanValue();
            String isQuality = (String) infoMap.get(ProgramCentralConstants.SELECT_IS_CONTROLLED_FOLDER);
            String currentState = (String) infoMap.get(DomainObject.SELECT_CURRENT);
            // A controlled folder accepts uploads only in its Create state; any other object needs
            // only fromconnect access.
            okToCreateDoc = okToCreateDoc && (!Boolean.valueOf(isQuality).booleanValue() || DomainConstants.STATE_CONTROLLED_FOLDER_CREATE.equalsIgnoreCase(currentState));
            return okToCreateDoc && hasAccessForDeliverable(context,args);
    }

    /**
     * This method returns the access to edit the Task properties based on the following logic, 1) If Task is a Project Template or
     * part of one, the template must not be Released or Obsolete and the current user must be its owner or co-owner. 2) Otherwise
     * the Task and its parent must not be deleted and, with the Aerospace accelerator, the parent project must not be locked.
     * 3) The user needs modify access and the current state of the Task must not be complete.
     *
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            Holds the object id of the Task in the Program Map.
     * @return boolean deciding whether this task can be edited or not
     * @throws Exception
     *             if the operation fails
     */
    public boolean canEditTaskProperties(Context context, String[] args) throws Exception
    {
        Boolean editAccess = Boolean.TRUE;
        Map paramMap = (Map)JPO.unpackArgs(args);
        String ObjId = (String)paramMap.get("objectId");
        StringList editBusSelects = new StringList();
        editBusSelects.add(DomainConstants.SELECT_CURRENT);
        editBusSelects.add(SELECT_IS_DELETED_SUBTASK);
        editBusSelects.add("current.access[modify]");
        editBusSelects.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        editBusSelects.add(ProgramCentralConstants.SELECT_PROJECT_ID);
        editBusSelects.add(SELECT_IS_PARENT_TASK_DELETED);
        editBusSelects.add(ProgramCentralConstants.SELECT_PROJECT_STATE);
        editBusSelects.add(DomainConstants.SELECT_TYPE);
        DomainObject objTask = DomainObject.newInstance(context,ObjId);
        Map mapInfo2 = objTask.getInfo(context,editBusSelects);
        String strCurrentState     = (String) mapInfo2.get(DomainConstants.SELECT_CURRENT);
        String strIsDeletedSubtask = (String) mapInfo2.get(SELECT_IS_DELETED_SUBTASK);
        String strIsParentDeleted  = (String) mapInfo2.get(SELECT_IS_PARENT_TASK_DELETED);
        String strCurrentAccess  = (String) mapInfo2.get("current.access[modify]");
        String type = (String) mapInfo2.get(DomainConstants.SELECT_TYPE);
        String projectType  = (String) mapInfo2.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        String mainProjectState=(String) mapInfo2.get(ProgramCentralConstants.SELECT_PROJECT_STATE);
        String projectId=(String) mapInfo2.get(ProgramCentralConstants.SELECT_PROJECT_ID);

        boolean bPrgAcc = FrameworkUtil.isSuiteRegistered(context,"appVersionAerospaceProgramManagementAccelerator",false,null,null);
        boolean bIsParentLocked = false;
        // A template itself is checked by its own id, and a task inside a template is checked by
        // its project id.
        if (DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(type) || DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)) {
            //Check Task is Project Template or part of Project Template.
        	ProjectTemplate templateObject = (ProjectTemplate) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_TEMPLATE,"Program");
        	String projectId1=ObjId;
        	if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType) ){
        		 projectId1=projectId;
        	}
            // A Released or Obsolete template blocks edits regardless of ownership.
            if("Released".equalsIgnoreCase(mainProjectState) || "Obsolete".equalsIgnoreCase(mainProjectState)){
            	editAccess = Boolean.FALSE;
            }else{
            	editAccess = templateObject.isOwnerOrCoOwner(context, projectId1);
            }
        }
        else {
            // Deletion is checked only outside templates, and the lock check runs only when the
            // task and its parent are not deleted and the accelerator is registered.
            if ("TRUE".equalsIgnoreCase(strIsDeletedSubtask) || "TRUE".equalsIgnoreCase(strIsParentDeleted))
            {
                editAccess = Boolean.FALSE;
            }
            else if(bPrgAcc)
            {
                bIsParentLocked = Task.isParentProjectLocked(context, ObjId);
            }
        }
        // Every condition must hold: the template or deletion result, modify access of "true", a
        // current state other than the Project Space Complete state name, and no locked parent.
        return ((editAccess && Boolean.valueOf(strCurrentAccess) && !(DomainConstants.STATE_PROJECT_SPACE_COMPLETE.equalsIgnoreCase(strCurrentState))) && !bIsParentLocked);

    }

    /**
     * This method returns the access to check if current loggedin person is assigned to task. This method check current loggedin person -
     * has access for needs review field or not during inline editing.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            Holds task object
     * @return boolean returns true or false.
     * @throws Exception
     *             if the operation fails
     */

    public boolean hasAccessToNeedsReview(Context context, String[] args) throws Exception
    {
        Map programMap = (Map) JPO.unpackArgs(args);
        String objectId = (String) programMap.get("objectId");
        String mode = (String) programMap.get("mode");

        com.matrixone.apps.program.Task task = new com.matrixone.apps.program.Task(objectId);
        boolean isTaskManager = task.hasAccessToNeedsReview( context, mode );

        return isTaskManager;
    }

    /**
     * This method check does current loggedin person has access for editing TaskManagementCategory field or not.
     *
     * @param context
     *            the eMatrix <code>Context</code> object.
     * @param args
     *            the eMatrix <code>String</code> object that holds the Object Id.
     * @return boolean indicating if the Task Management Category field has Editing access
     * @throws Exception
     *             if the operation fails
     */
    @ProgramCallable
    public boolean hasAccessForTaskManagementCategoryCommand(Context context, String[] args) throws Exception
    {
        boolean access = true;

        Map programMap    = (Map) JPO.unpackArgs(args);
        String objectId   = (String)programMap.get("objectId");
        DomainObject taskObject = DomainObject.newInstance(context, objectId);

        StringList busSelect = new StringList();
        busSelect.add(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
        busSelect.add(SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT);
        busSelect.add(SELECT_PARENTOBJECT_KINDOF_PROJECT_BASELINE);
        Map taskInfo = taskObject.getInfo(context,busSelect);
        boolean isKindOfTaskManagement = "TRUE".equalsIgnoreCase((String)taskInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT))?true:false;

        boolean isProjectBaseline    = ("TRUE".equalsIgnoreCase((String)taskInfo.get(SELECT_PARENTOBJECT_KINDOF_PROJECT_BASELINE)))?true:false;
        boolean bIsExperimentProject  = ("TRUE".equalsIgnoreCase((String)taskInfo.get(SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT)))?true:false;


        // Only Task Management objects in an experiment or baseline project are denied; every
        // other object keeps access.
        if(isKindOfTaskManagement && (bIsExperimentProject || isProjectBaseline))
        {
        	access = false;
        }

        return access;
    }

    @ProgramCallable
    public static Map getTaskManagementTypes(Context context, String[] args) throws Exception {

		Map programMap = (Map) JPO.unpackArgs(args);
		// The object id is read from the rowValues map, not from the top level of the program map.
		Map paramList = (Map) programMap.get("rowValues");
	    String objectId = (String)paramList.get("objectId");
		StringList displayRangeValues = new StringList();
		
		//Get the task info
		StringList objectSelects = new StringList(2);
	    objectSelects.add(DomainConstants.SELECT_POLICY);
	    objectSelects.add(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);

	    DomainObject taskObject = DomainObject.newInstance(context, objectId); 
	    Map taskObjectMap = taskObject.getInfo(context, objectSelects);
	    String policy = (String)taskObjectMap.get(DomainConstants.SELECT_POLICY);
	    String isSummaryTask= (String) taskObjectMap.get(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);

		StringList taskSubTypes = ProgramCentralUtil.getTaskSubTypesList(context);
		//Filter out the opposite types
		if("true".equalsIgnoreCase(isSummaryTask))
		{
			//Summary task need to have only summary type, hence assign the group summary type to temp var
			StringList summaryTypes = new StringList(2);
			summaryTypes.addAll(ProgramCentralUtil.getSubTypesList(context,ProgramCentralConstants.TYPE_TASK));
			summaryTypes.addAll(ProgramCentralUtil.getSubTypesList(context,ProgramCentralConstants.TYPE_PHASE));
			//Intersects with the actual list to get the summary types(intersection)
			taskSubTypes.retainAll(summaryTypes);
		}
		
		int index=0;
		String loggedInUserLanguage = context.getSession().getLanguage();
		String typeDisplayName;
		// index advances in step with the iterator, so each display name lands at the same
		// position as its type.
		for(Iterator i = taskSubTypes.iterator() ; i.hasNext(); ) 
		{
			String type = (String) i.next();		
			typeDisplayName = EnoviaResourceBundle.getTypeI18NString(context,((String) taskSubTypes.get(index)).toString(),loggedInUserLanguage );
			displayRangeValues.add(typeDisplayName);
			index++;
		}

		Map typeMap = new HashMap();
		// RangeValues and RangeDisplayValue are paired by position and must keep the same length
		// and order.
		typeMap.put("RangeValues", taskSubTypes); 
		typeMap.put("RangeDisplayValue", displayRangeValues);

		return typeMap;
	}


}

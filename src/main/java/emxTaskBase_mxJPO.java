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
import com.matrixone.apps.common.Organization;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.util.StringUtil;
import com.matrixone.apps.framework.ui.ExcludeOIDProgramCallable;
import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.stream.Collectors;
import matrix.db.BusinessObject;
import com.matrixone.apps.common.TaskDateRollup;
import com.matrixone.apps.domain.util.CacheUtil;
import matrix.util.StringResource;
import com.matrixone.apps.framework.ui.ConnectionProgramCallable;
import com.matrixone.apps.program.Financials;
import com.matrixone.apps.common.AssignedTasksRelationship;
import java.util.Collections;
import java.util.Comparator;
import matrix.util.SelectList;
import com.matrixone.apps.common.CommonDocument;
import com.matrixone.apps.framework.ui.CreateProcessCallable;
import com.matrixone.apps.framework.ui.IncludeOIDProgramCallable;
import com.matrixone.apps.program.BusinessGoal;
import com.matrixone.apps.framework.ui.UIMenu;
import com.matrixone.apps.framework.ui.UIForm;
import java.text.DecimalFormat;
import com.matrixone.apps.common.TaskHolder;
import java.text.NumberFormat;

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
    
    /**
     * Walks from the task over the Project Access Key and Project Access List relations to the
     * project's type. It is compared with equalsIgnoreCase, so a subtype of Project Space does not
     * match.
     */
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

    /**
     * These are the actual state names resolved from the Project Task policy's symbolic names. The
     * comparisons below match against them.
     */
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
    /**
     * Carries state between rows and between calls. A "cut" row stores the old parent id and task
     * weightage under the task id. A later "add" row under a "cut" operation reads that entry and
     * removes it. The add side does not check for null, so the cut row must have been handled
     * first.
     */
    protected Map _taskMap = new HashMap();
    protected Map<String,Map<String,Dataobject>> _taskSeqMap = new HashMap<String, Map<String,Dataobject>>();
    protected Set<String> promotedTasklist = new HashSet<String>();
    /**
     * Filled with predecessor ids by updateDependency and never cleared here, so it grows across
     * calls on the same instance.
     */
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
    /** The invoke from odt file. */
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
	 * Get Deliverable icon for the FTS Table(My Tasks and Subtask)
	 * @param context
	 * @param args
	 * @return
	 * @throws matrix.util.MatrixException
	 */
	public Vector getTaskDelivarablesIcon(Context context, String[] args) throws MatrixException
	{

		Vector vecResult = new Vector();
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap paramList = (HashMap)programMap.get("paramList");
			String reportFormat = (String)paramList.get("exportFormat");
			MapList objectMapList = (MapList)programMap.get("objectList");
			Iterator objectListItr = null;
			Object selectObject = null;
			Map objectMap = null;

			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("d MMM yy",
					ProgramCentralUtil.getLocale(context));
			int size = 0;
			objectListItr =  objectMapList.iterator();
			size = objectMapList.size();
			String[] objectIdsArray = new String[size];
			int i = 0;
			StringList symbolicTypes = ProgramCentralUtil.getTaskSubTypesList(context);
			StringList milestoneSubTypes =  ProgramCentralUtil.getSubTypesList(context, ProgramCentralConstants.TYPE_MILESTONE);
			symbolicTypes.remove(ProgramCentralConstants.TYPE_MILESTONE);
			symbolicTypes.removeAll(milestoneSubTypes);
			while (objectListItr.hasNext())
			{
				objectMap = (Map)objectListItr.next();
				String objectId = (String)objectMap.get("id");
				objectIdsArray[i] = objectId;
				i++;
			}

			String language = context.getSession().getLanguage();
			String RELATIONSHIP_TASK_DELIVERABLE =  "from["+ ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE +"].to.";
			String SELECT_POLICY = RELATIONSHIP_TASK_DELIVERABLE +"policy";
			String SELECT_DELIVERABLE_ID   = RELATIONSHIP_TASK_DELIVERABLE +"id"; //"from[Task Deliverable].to.id";
			String SELECT_DELIVERABLE_NAME = RELATIONSHIP_TASK_DELIVERABLE +"name";
			//"from[Task Deliverable].to.name";
			String SELECT_DELIVERABLE_CURRENT = RELATIONSHIP_TASK_DELIVERABLE +"current";
			String SELECT_DELIVERABLE_MODIFIED = RELATIONSHIP_TASK_DELIVERABLE +"modified";

			StringList busSelList  = new StringList(7);
			busSelList.add(DomainConstants.SELECT_ID);

			busSelList.add(SELECT_POLICY);
			busSelList.add(DomainConstants.SELECT_TYPE);
			busSelList.add(DomainConstants.SELECT_POLICY);
			busSelList.add(SELECT_DELIVERABLE_ID);
			busSelList.add(SELECT_DELIVERABLE_NAME);
			busSelList.add(SELECT_DELIVERABLE_CURRENT);
			busSelList.add(SELECT_DELIVERABLE_MODIFIED);
			MapList taskList = DomainObject.getInfo(context, objectIdsArray, busSelList);
			int originalTaskListSize = 0;
			if (taskList != null){
				originalTaskListSize = taskList.size();
			}

			String addDeliverableText = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
					"emxProgramCentral.TaskAssignment.AddDeliverable",
					language);
			String deliverablesAdded = "";
			String category = "";
			String stateName = "";
			String deliverableName = "";
			String modifiedDate ="";
			StringList deliverableListNew = new StringList();
			StringList ModifiedDateList = new StringList();
			StringList deliverableStateTranslatedList = new StringList();
			StringList stateNameList =new  StringList();
			StringBuffer imageBuffer = new StringBuffer();
			StringBuffer image1Buffer = new StringBuffer();
			Map map = null;
			for (int k = 0; k < originalTaskListSize;k++)
			{
				deliverableName = ProgramCentralConstants.EMPTY_STRING;
				category = ProgramCentralConstants.EMPTY_STRING;
				modifiedDate = ProgramCentralConstants.EMPTY_STRING;
				stateName = ProgramCentralConstants.EMPTY_STRING;

				map = (Map)taskList.get(k);
				String deliverableId = (String)map.get(SELECT_DELIVERABLE_ID);
				String id = (String)map.get(DomainConstants.SELECT_ID);
				String type = (String)map.get(DomainConstants.SELECT_TYPE);
				String policy = (String)map.get(DomainConstants.SELECT_POLICY);

				if(symbolicTypes.contains(type) ||
						(milestoneSubTypes.contains(type) && ProgramCentralConstants.POLICY_PROJECT_TASK.equals(policy))){
					if (ProgramCentralUtil.isNotNullString(deliverableId))
					{
						deliverablesAdded = (String)map.get(SELECT_DELIVERABLE_NAME);
						String deliverableCurrent =(String)map.get(SELECT_DELIVERABLE_CURRENT);
						modifiedDate = (String)map.get(SELECT_DELIVERABLE_MODIFIED);
						String deliverablePolicy = (String)map.get(SELECT_POLICY);

						// multi-valued selects come back joined by the BEL character
						deliverableListNew = FrameworkUtil.splitString(deliverablesAdded,
								"\u0007");
						stateNameList = FrameworkUtil.splitString(deliverableCurrent,
								"\u0007");
						ModifiedDateList = FrameworkUtil.splitString(modifiedDate,
								"\u0007");
						StringList policyList = FrameworkUtil.splitString(deliverablePolicy,
								"\u0007");
						for (int l = 0; l < ModifiedDateList.size(); l++)
						{
							String modifiedDateStr =  sdf.format(new Date(((String) ModifiedDateList.get(l)).toString()));
							String stateI18NString = i18nNow.getStateI18NString((String) policyList.get(l),
									(String) stateNameList.get(l), language);
							if(l==0){
								deliverableName = deliverableName + XSSUtil.encodeForHTML(context,(String)deliverableListNew.get(l)) +" "+stateI18NString+" "+modifiedDateStr;
							}
							else{
								deliverableName = deliverableName +"&#xD; "+ XSSUtil.encodeForHTML(context,(String)deliverableListNew.get(l))+" "+stateI18NString+" "+modifiedDateStr;
							}
						}
						category = "iconSmallDocumentAttachment";
					} else {
						category = "utilTreeLineNodeClosedSBDisabled";
						deliverableName = addDeliverableText;
					}

					image1Buffer = new StringBuffer();
					imageBuffer = new StringBuffer();
					deliverablesAdded = "<img src=\"../common/images/" + category + ".gif\" border=\"0\" alt=\"" + deliverableName +"\" title=\"" + deliverableName +"\"/>";

					image1Buffer.append("../common/emxPortal.jsp?portal=PMCDefaultGatePortal");
					image1Buffer.append("&amp;suiteKey=ProgramCentral");
					image1Buffer.append("&amp;StringResourceFileId=emxProgramCentralStringResource");
					image1Buffer.append("&amp;SuiteDirectory=programcentral&amp;objectId="+id+"&amp;isFromRMB=true&amp;isFromRMB=true");


					String targetLocation =  image1Buffer.toString();
					imageBuffer.append("<a href=\"javascript:emxTableColumnLinkClick('"+ targetLocation );
					imageBuffer.append("', '600', '600', 'false', 'popup','')\"  class='object'>");
					imageBuffer.append(deliverablesAdded);
					imageBuffer.append("</a>");

					if("CSV".equals(reportFormat)||"HTML".equals(reportFormat))
					{
						if (addDeliverableText.equals(deliverableName))
						{
							vecResult.add(imageBuffer.toString());
						}
						else
						{
							vecResult.add(deliverableName);
						}

					} else {
						vecResult.add(imageBuffer.toString());
					}

				}  else {
					vecResult.add("");
				}

			}

			return vecResult;
		} catch (Exception ex) {
			ex.printStackTrace();
			// throwing the exception
			throw new MatrixException(ex);
		}

	}
	/**
	 * To find the column of the table is enabled or not
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	public StringList isProjectTemplateSummaryTableColumnsEditable(Context context,String[] args)throws MatrixException
	{
		Map programMap =null;
		MapList objectList =null;
		try {
			programMap = (Map) JPO.unpackArgs(args);
			objectList = (MapList) programMap.get("objectList");
		} catch (Exception exp) {
			throw new MatrixException(exp);
		}
		if (null == objectList)
			throw (new IllegalArgumentException(
					"Object list is null"));
		StringList returnStringList = new StringList();
		for (int i=0;i<objectList.size();i++) {
			Map m     = (Map)objectList.get(i);
			String id = (String)m.get(ProgramCentralConstants.SELECT_ID);

			int level   = Integer.parseInt((String)m.get("level"));
			DomainObject domObj = DomainObject.newInstance(context, id);
			if (level==0 && domObj.isKindOf(context, ProgramCentralConstants.TYPE_PROJECT_TEMPLATE ))  {
				returnStringList.add("false");
			} else {
				returnStringList.add("true");
			}

		}

		return returnStringList;
	}
	/**
	 *
	 *  Enable or disable menu based on isRMB value
	 * @param context
	 * @param args
	 * @return
	 */
	public boolean isNotFromRMB(Context context,String args[]) throws MatrixException {

		HashMap programMap =null;
		String isRMB = "";
		try{
			programMap= (HashMap) JPO.unpackArgs(args);
			isRMB=(String)programMap.get("isRMB");
			if(ProgramCentralUtil.isNotNullString(isRMB) && "true".equals(isRMB)){

				return false;
			} else {
				return true;
			}
		}catch(Exception ex){
			throw new MatrixException(ex);
		}

	}

	/**
	 * Returns the allowed percentage values for the row's task; gates and milestones only allow 0 or 100.
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	@com.matrixone.apps.framework.ui.ProgramCallable
	public Map getPercentageRangeValues(Context context,String[] args)
	throws Exception
	{
		HashMap resultMap = new HashMap();

		try
		{

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			HashMap fieldMap = (HashMap)programMap.get("rowValues");
			String oid = (String)fieldMap.get("objectId");


			if (ProgramCentralUtil.isNotNullString(oid)){
				DomainObject domObj = DomainObject.newInstance(context, oid);
				StringList busSelList = new StringList(2);
				busSelList.add(ProgramCentralConstants.SELECT_IS_GATE);
				busSelList.add(ProgramCentralConstants.SELECT_IS_MILESTONE);
				Map result = domObj.getInfo(context, busSelList);

				String isGate = (String) result
				.get(ProgramCentralConstants.SELECT_IS_GATE);
				String isMilestone = (String) result
				.get(ProgramCentralConstants.SELECT_IS_MILESTONE);

				StringList sl = new StringList();

				if ("TRUE".equalsIgnoreCase(isGate)
						|| "TRUE".equalsIgnoreCase(isMilestone)){
					sl.add("0.0");
					sl.add("100.0");
				} else {
					String percentages = EnoviaResourceBundle.getProperty(
							context, "emxComponents.TaskPercentages");

					String deliminator = ",";
					StringTokenizer st = new StringTokenizer(percentages, deliminator);
					while (st.hasMoreTokens()) {
						sl.add(st.nextToken().trim());
					}


				}


				resultMap.put("RangeValues", sl);
				resultMap.put("RangeDisplayValue", sl);
			}

		}
		catch (Exception e)
		{
			throw e;
		}

		return resultMap;

	}
	/**
	 * Add Existing Projects callback method
	 * to exclude parent project and newly created project and subprojects
	 * of the newly created project from appearing in the add existing
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	@com.matrixone.apps.framework.ui.ExcludeOIDProgramCallable
	public StringList excludeProjectsfromAddExisting(Context context, String[] args)throws MatrixException{

		StringList objectList = new StringList();
		String projectId="";
		String ownerOrgName = "";
		try{

			ownerOrgName = PersonUtil.getActiveOrganization(context);
			ownerOrgName = Organization.getCompanyTitleFromName(context, ownerOrgName);

		}
		catch (Exception ee){
			ee.printStackTrace();
		}

		String ownerProjectName	= PersonUtil.getActiveProject(context);
		final String SELECT_EXP_FROM_ID = "to["+ ProgramCentralConstants.RELATIONSHIP_EXPERIMENT +"].from.id";
		final String SELECT_SUBTASK_TO_ID = "from["+ DomainRelationship.RELATIONSHIP_MEMBER +"].to.id";
		try {

			Map programMap  = (Map)JPO.unpackArgs(args);
			projectId = (String)programMap.get("objectId");
			DomainObject domainObject = DomainObject.newInstance(context,projectId);

			// Task management objects are resolved to their project
			StringList lSelects = new StringList();
			lSelects.addElement(ProgramCentralConstants.SELECT_TASK_PROJECT_ID);
			lSelects.addElement(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			Map projectDataMap = domainObject.getInfo(context, lSelects);
			boolean isKindOfTM = "True".equalsIgnoreCase((String)projectDataMap.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT));
			if(isKindOfTM){
				projectId = (String)projectDataMap.get(ProgramCentralConstants.SELECT_TASK_PROJECT_ID);
			}
			objectList.addElement(projectId);


			DomainObject domObj = DomainObject.newInstance(context,projectId);

			StringList busSelec = new StringList();

			busSelec.add(ProgramCentralConstants.SELECT_TYPE);
			busSelec.add(ProgramCentralConstants.SELECT_ID);

			busSelec.add(DomainObject.SELECT_CURRENT);
			busSelec.add(SELECT_SUBTASK_TO_ID);
			busSelec.add(DomainObject.SELECT_OWNER);
			busSelec.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_VISIBILITY);

			String relationShipPattern=DomainConstants.RELATIONSHIP_SUBTASK;
			String objectPattern=ProgramCentralConstants.TYPE_PROJECT_MANAGEMENT;

			MapList projectList = domObj.getRelatedObjects(
					context,
					relationShipPattern,
					objectPattern,
					busSelec,
					null,
					false,
					true,
					(short) 0,
					null,
					null, 0);
			MapList projectList2 = domObj.getRelatedObjects(
					context,
					relationShipPattern,
					objectPattern,
					busSelec,
					null,
					true,
					false,
					(short) 0,
					null,
					null, 0);
			projectList.addAll(projectList2);
			String typeNameStr = domObj.getInfo(context, DomainObject.SELECT_TYPE);
			if(ProgramCentralConstants.TYPE_EXPERIMENT.equalsIgnoreCase(typeNameStr)){
				for (int i = 0; i < projectList.size(); i++) {
					Map proj = (Map) projectList.get(i);
					String parliamentName = (String) proj.get(ProgramCentralConstants.SELECT_TYPE);
					if (parliamentName.equalsIgnoreCase(ProgramCentralConstants.TYPE_EXPERIMENT)) {
						String subMarineID = (String) proj.get(ProgramCentralConstants.SELECT_ID);
						objectList.addElement(subMarineID);
					}
				}
				String objectCollection[] = new String[objectList.size()];
				for (int i = 0; i < objectList.size(); i++) {
					objectCollection[i] = (String) objectList.get(i);
				}
				StringList busSelecExp = new StringList();
				busSelecExp.addElement(SELECT_EXP_FROM_ID);
				MapList objectList1 = com.matrixone.apps.domain.DomainObject.getInfo(context, objectCollection,
		                busSelecExp);
				for (int i = 0; i < objectList1.size(); i++) {
					Map oaListMap = (Map) objectList1.get(i);
					String basisId = (String) oaListMap.get(SELECT_EXP_FROM_ID);
					if (basisId != null) {
						objectList.addElement(basisId);
					}
				}
			} else {
				for (int i = 0; i < projectList.size(); i++) {
					Map proj = (Map) projectList.get(i);
					String parliamentName = (String) proj.get(ProgramCentralConstants.SELECT_TYPE);
					if (parliamentName.equalsIgnoreCase(ProgramCentralConstants.TYPE_PROJECT_SPACE)
							|| parliamentName.equalsIgnoreCase(ProgramCentralConstants.TYPE_PROJECT_CONCEPT)) {
						String subMarineID = (String) proj.get(ProgramCentralConstants.SELECT_ID);
						objectList.addElement(subMarineID);
					}
				}

			}

			MapList experimentList = null;
			experimentList = DomainObject.findObjects(context,ProgramCentralConstants.TYPE_PROJECT_SPACE + "," + ProgramCentralConstants.TYPE_PROJECT_CONCEPT, null, null, busSelec);
			StringList exList = new StringList(ProgramCentralConstants.TYPE_EXPERIMENT);
			if (!TYPE_PROJECT_CONCEPT.equalsIgnoreCase(typeNameStr)) {
				exList.add(ProgramCentralConstants.TYPE_PROJECT_CONCEPT);
			}
			StringList completedProjects = new StringList(DomainObject.STATE_PROJECT_SPACE_ARCHIVE);
			completedProjects.add(ProgramCentralConstants.STATE_PROJECT_SPACE_COMPLETE);
			completedProjects.add(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL);
			completedProjects.add(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD);
			for (int i = 0; i < experimentList.size(); i++) {

				Map projectMap = (Map) experimentList.get(i);
				projectId = (String) projectMap.get(ProgramCentralConstants.SELECT_ID);
				String ownerName = (String) projectMap .get(ProgramCentralConstants.SELECT_OWNER);
				String type = (String) projectMap .get(ProgramCentralConstants.SELECT_TYPE);
				String state = (String) projectMap   .get(ProgramCentralConstants.SELECT_CURRENT);
				String visibility = (String) projectMap .get(ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_VISIBILITY);
				StringList ownerOrgList = PersonUtil.getOrganizationsForDisplay(context, ownerName, "");
				StringList ownerProjectList = PersonUtil.getProjects(context,ownerName, "");
				if (exList.contains(type) || completedProjects.contains(state)) {
					objectList.addElement(projectId);
				} else if (visibility.equalsIgnoreCase("Company")) {
					if (!ownerOrgList.contains(ownerOrgName)) {
						objectList.addElement(projectId);
					}
				} else if (visibility.equalsIgnoreCase("Member")) {
					if (!(ownerOrgList.contains(ownerOrgName)|| ownerProjectList.contains(ownerProjectName))) {
						objectList.addElement(projectId);
					}
				}
			}



		} catch (Exception ex) {
			throw new MatrixException(ex);
		}
		return objectList;
	}


	/**
	 * Tells for each row whether the task name cell can be edited.
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	public StringList isTaskNameCellEditable(Context context,String[] args)
	throws MatrixException {
		long startTime = System.currentTimeMillis();
		StringList slEditable = null;
		try{
			Map mpArgs = (HashMap) JPO.unpackArgs(args);
			MapList mlObjects = (MapList) mpArgs.get("objectList");
			int iSize = mlObjects.size();
			String[] saObjectIds = new String[iSize];
			for (int i = 0; i < iSize; i++) {
				saObjectIds[i] = (String)((Map)mlObjects.get(i)).get("id");
			}
			slEditable = new StringList(iSize);
			BusinessObjectWithSelectList bosList = null;
			invokeFromODTFile = (String)mpArgs.get("invokeFrom");
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
				bosList = ProgramCentralUtil.getObjectWithSelectList(context, saObjectIds,
						new StringList(DomainConstants.SELECT_CURRENT), false);
			}else{
				bosList = ProgramCentralUtil.getObjectWithSelectList(context, saObjectIds,
						new StringList(DomainConstants.SELECT_CURRENT));
			}

			String strState = "";
			BusinessObjectWithSelect st;
			for (int i = 0; i < iSize; i++) {
				st = (BusinessObjectWithSelect) bosList.getElement(i);
				strState = (String)st.getSelectData(DomainConstants.SELECT_CURRENT);
				if(ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE.equals(strState)
						|| ProgramCentralConstants.STATE_PROJECT_SPACE_ARCHIVE.equals(strState)){
					slEditable.add("false");
					
				} else {
							slEditable.add("true");
					
				}
			}
			DebugUtil.debug("Total time taken by isTaskNameCellEditable:"+(System.currentTimeMillis()-startTime));
		}catch(Exception e){
			e.printStackTrace();
		}

		return slEditable;
	}
	
	/**
	 * Checks whether the question assign or unassign command is accessible for the object.
	 * @param context
	 * @param args
	 * @return
	 * @throws Exception
	 */
	
	public boolean isQuestionCommandAccessible(Context context, String[] args) throws Exception{
	  
	    boolean accessCommand = Boolean.TRUE;
	    HashMap programMap = (HashMap) JPO.unpackArgs(args);
	    String projectId = (String)programMap.get("objectId");
	    HashMap settings = (HashMap) programMap.get("SETTINGS");
	    String command = (String)settings.get("CmdName");
	    String SELECT_ASSIGNED_QUESTION = "to["+ RELATIONSHIP_QUESTION+ "]";
	    
	    StringList busSelect = new StringList();
	    busSelect.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
	    busSelect.add(ProgramCentralConstants.SELECT_PROJECT_STATE);
	    busSelect.add(ProgramCentralConstants.SELECT_PROJECT_ID);
	    busSelect.add(SELECT_ASSIGNED_QUESTION);
	    
	    DomainObject projectObj = DomainObject.newInstance(context,projectId);
	    Map projectDetailsMap = projectObj.getInfo(context, busSelect);
	    
	    String questionId    = (String)projectDetailsMap.get(SELECT_ASSIGNED_QUESTION);
	    String projectType   = (String)projectDetailsMap.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
	    String projectState  = (String)projectDetailsMap.get(ProgramCentralConstants.SELECT_PROJECT_STATE);
	    String projectIdVar  = (String)projectDetailsMap.get(ProgramCentralConstants.SELECT_PROJECT_ID); 
	    
	    if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)){
	        ProjectTemplate projectTemplate = (ProjectTemplate) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_TEMPLATE, "Program");
	        boolean isProjectTemplateOwner = projectTemplate.isOwnerOrCoOwner(context,projectIdVar);
	        
	        
	        if(!isProjectTemplateOwner){
	            return false;
	        }else if("Released".equalsIgnoreCase(projectState) || "Obsolete".equalsIgnoreCase(projectState)){
	            return false;
	        }
	    }
	    
	    if("PMCAssignQuestion".equalsIgnoreCase(command) || "PMCCreateQuestionAndAssign".equalsIgnoreCase(command)){
	        accessCommand = Boolean.valueOf("TRUE");
	    }
	    else if("PMCUnassignQuestion".equals(command)){
	        accessCommand = Boolean.valueOf(questionId);
	    }
	    
	    
	    return accessCommand;
	}
	
	/**
	 * This trigger is used to create ownership for task assignee.
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public void createOwnershipForTaskAssigneeTrigger(Context context, String [] args)throws Exception
	{
		try {
			String assigneeId = args[0];
			String assigneeName = args[1];
			String taskId = args[2];

			DomainObject  assigneeObj = DomainObject.newInstance(context,assigneeId);
			String assigneeType = assigneeObj.getTypeName(context);
			if(!(DomainConstants.TYPE_GROUP.equalsIgnoreCase(assigneeType) || ProgramCentralConstants.TYPE_GROUP_PROXY.equalsIgnoreCase(assigneeType))){
				if(ProgramCentralUtil.isNotNullString(assigneeName) && !DomainAccess.hasObjectOwnership(context, taskId, null, assigneeName+"_PRJ", "Multiple Ownership For Object"))
					DomainAccess.createObjectOwnership(context, taskId, assigneeId, "Author", "Multiple Ownership For Object");
			}else{
				if(!DomainAccess.hasObjectOwnership(context, taskId, null, assigneeName, "Multiple Ownership For Object"))
					DomainAccess.createObjectOwnershipForUserGroups(context, taskId, assigneeName, "Project Lead", "Multiple Ownership For Object");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This trigger is used to delete ownership for task assignee.
	 * @param context
	 * @param args
	 * @throws Exception
	 */
	public void deleteOwnershipForTaskAssigneeTrigger(Context context, String [] args)throws Exception
	{
		String assigneeId = args[0];
		String assigneeName = args[1];
		String taskId = args[2];
		for(int i = 0; i<args.length;i++){
			System.out.println("args[i]... "+args[i]);
		}
		if(assigneeName.contains("auto")){
			DomainAccess.deleteObjectOwnership(context,taskId, null, assigneeName,"Multiple Ownership For Object");
		} else {
			DomainAccess.deleteObjectOwnership(context,taskId, null, assigneeName +"_PRJ","Multiple Ownership For Object");
		}
	}
	/**
	 * Returns false when the caller asks to hide the weekly efforts column.
	 * @param context
	 * @param args
	 * @return
	 * @throws MatrixException
	 */
	public boolean hideWeeklyEfforts(Context context, String [] args)throws MatrixException{
		boolean hideWeeklyEfforts = true;
		try {

			HashMap programMap = (HashMap) JPO.unpackArgs(args);
			String hideColumn = (String)programMap.get("hideWeeklyEfforts");
			if(null!= hideColumn && "true".equals(hideColumn)){
				hideWeeklyEfforts = false;
			}

		} catch (Exception e) {
			throw new MatrixException(e);
		}
		return hideWeeklyEfforts;
	}


/**
 * Cell-access methods return one "true"/"false" per row of objectList, in the same order. Row i of
 * the result is read from element i of the fetched list, so the fetch must keep the order of the
 * ids passed in. An empty objectList gives an empty list.
 */

    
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


    /**
     * Method returns the ID Column value
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            the packed program map
     * @return StringList
     * @throws Exception
     *             if operation fails
     */
    public StringList getIDColumnValue(Context context, String[] args) throws Exception {
        // The elapsed time is logged at debug level just before the column is returned.
        long st = System.currentTimeMillis();
        Map programMap = (Map) JPO.unpackArgs(args);
        MapList objectList = (MapList) programMap.get("objectList");
        Map paramList = (Map) programMap.get("paramList");
        final String invokeFrom = (String) programMap.get("invokeFrom");
        String pageSize = (String) paramList.get("pageSize");
        String exportFormat = (String) paramList.get("exportFormat");
        // A non-empty pageSize skips all merging of other projects' sequence data, so rows whose
        // tasks belong to other projects come back empty.
        boolean excluePageProjects = pageSize != null && !pageSize.isEmpty();
        String program = (String) paramList.get("program");
        // Tasks are resolved across projects in the template case and also when the column is
        // filled by a program whose name contains getTaskDependencies.
        boolean hierarchyView = program != null && program.contains("getTaskDependencies");
        int size = objectList.size();
        StringList resultList = new StringList(size);
        String sObjId = (String) paramList.get("selectedTable");

        String parentId = (String) paramList.get("parentOID");
        // Whenever the first row is present, its id[parent] replaces parentOID, even when that
        // value is null. The null case is caught just below.
        if (objectList.size() > 0 && objectList.get(0) != null) {
            // take the parent id from the first row
            parentId = (String) ((Map) objectList.get(0)).get("id[parent]");
        }

        // The baseline table always takes objectId as the parent, whatever the rows say.
        if (ProgramCentralUtil.isNullString(parentId) || "PMCScheduleBaselineTable".equalsIgnoreCase(sObjId)) {
            parentId = (String) paramList.get("objectId");
        }
        // With no parent id there is no project to read sequences from, so an empty list is
        // returned, not one blank per row.
        if (parentId == null || parentId.isEmpty()) {
            return resultList;
        }

        StringBuilder mqlBuilder = new StringBuilder();
        mqlBuilder.append("print bus $1 select $2 $3 dump");
        // The dumped output is used unchanged as the project physical id, both as the cache key
        // and to open the ProjectSequence.
        String dbid = MqlUtil.mqlCommand(context, true, true, mqlBuilder.toString(), true, new String[]{parentId, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK});
        // no PAL found for the parent: retry with the parentOID
        if (UIUtil.isNullOrEmpty(dbid)) {
                String parentId_other = (String) paramList.get("parentOID");
            dbid = MqlUtil.mqlCommand(context, true, true, mqlBuilder.toString(), true, new String[]{parentId_other, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK});
        }
        String pid = dbid;
        int count = 0;
        // A null result means neither lookup found a project access list; this ends in the
        // exception at the bottom.
        if (pid != null) {

            Map<String, Dataobject> taskSeqMap = new HashMap<>();
            ProjectSequence pu = new ProjectSequence(context, pid);
            MapList taskList = objectList;
            String[] oids = new String[size];
            for (int i = 0; i < size; i++) {
                Map objMap = (Map) objectList.get(i);
                String taskId = (String) objMap.get("id");
                oids[i] = taskId;
            }
            StringList busSelects = new StringList(2);
            busSelects.add("physicalid");

            int seq = 0;
            // Sequence data is cached per project for the life of this object. getLevelColumnValue
            // later takes the same entry and removes it.
            Map preMap = _taskSeqMap.get(pid);
            if (preMap == null) {
                Map dataMap = pu.getSequenceData(context);
                preMap = dataMap;
                String phyId = pid;
                _taskSeqMap.put(phyId, dataMap);

            }
            // The flag is true whenever the ProjectSequence reports more than one project.
            boolean isTemplate = pu.getProjects(context).size() > 1;
            if (isTemplate || hierarchyView) {

                busSelects.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
            }
            BusinessObjectWithSelectList taskSel = null;
            if ("TestCase".equalsIgnoreCase(invokeFrom)) {
                taskSel = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects, true);
            } else {
                taskSel = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects);
            }
            // preMap is the map stored in _taskSeqMap, so every putAll below also changes the
            // cached entry that the level column later reuses.
            if (!excluePageProjects) {
                String objectId2 = (String) paramList.get("objectId2");
                boolean foundPage = false;
                String pid2 = "";
                if (ProgramCentralUtil.isNotNullString(objectId2)) {
                    pid2 = MqlUtil.mqlCommand(context, true, true, mqlBuilder.toString(), true, new String[]{objectId2, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK});
                    if (pid2 == null) {
                        throw new Exception("Cotext object does not have PAL connection!");
                    }
                    ProjectSequence pu2 = new ProjectSequence(context, pid2);
                    Map dataMap2 = pu2.getSequenceData(context);
                    // Entries from the objectId2 project overwrite any entry with the same key.
                    preMap.putAll(dataMap2);
                    foundPage = true;
                }
                final String pid2Final = pid2;
                if (isTemplate || hierarchyView) {// more than one project: merge the sequence data of the other projects
                    final String pidFinal = pid;
                    // The filter keeps tasks whose project differs from pid and, when objectId2
                    // was given, from pid2, since both of those are already merged. Tasks with no
                    // project value pass here and are dropped at the null check below.
                    List<BusinessObjectWithSelect> otherObjects = taskSel.stream().filter(select -> !pidFinal.equalsIgnoreCase(select.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK)) && (!ProgramCentralUtil.isNotNullString(pid2Final) || !pid2Final.equalsIgnoreCase(select.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK)))).collect(Collectors.toList());
                    // collect the projects of the remaining tasks
                    Set<String> pids = new HashSet<>();
                    otherObjects.stream().forEach(select -> {
                        String projectId = select.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
                        if (ProgramCentralUtil.isNotNullString(projectId)) {
                            pids.add(projectId);
                        }
                    });
                    int psize = pids.size();
                    if (psize > 0) {
                        String[] pidStr = new String[psize];
                        pids.toArray(pidStr);
                        busSelects.clear();
                        String acessListSelect = "from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.physicalid";
                        busSelects.add(acessListSelect);
                        busSelects.add("physicalid");

                        Iterator<BusinessObjectWithSelect> otherSels = ProgramCentralUtil.getObjectWithSelectList(context, pidStr, busSelects, true).iterator();
                        while (otherSels.hasNext()) {
                            BusinessObjectWithSelect objSel = otherSels.next();
                            String subProjectId = objSel.getSelectData("physicalid");
                            String accessListId = objSel.getSelectData(acessListSelect);
                            // Each remaining project has its sequence data read separately, one
                            // ProjectSequence per project.
                            ProjectSequence thisPu = new ProjectSequence(context, subProjectId);

                            Map<String, Dataobject> thisDataMap = thisPu.getSequenceData(context);
                            // Entries are keyed by physical id. The project's own access-list
                            // entry is removed, so only its other entries land in the merged map.
                            thisDataMap.remove(accessListId);
                            preMap.putAll(thisDataMap);
                        }
                    }
                }
            }

            // One value is added per selected task, in selection order. A missing entry adds an
            // empty string so the list stays as long as the row list.
            Iterator<BusinessObjectWithSelect> itr = taskSel.iterator();
            while (itr.hasNext()) {

                BusinessObjectWithSelect objSel = itr.next();
                String tpid = objSel.getSelectData("physicalid");
                Dataobject dc = (Dataobject) preMap.get(tpid);
                if (dc == null) {
                    resultList.add("");
                    continue;
                }
                // seqId feeds the ID column; the level column reads wbsId from the same
                // Dataobject.
                String taskId = (String) dc.getDataelements().get("seqId");
                resultList.add(taskId);
            }
            long t = System.currentTimeMillis() - st;
            DebugUtil.debug("Total time taken by getIDColumnValue::(" + size + ")" + t);
            return resultList;
        } else {
            throw new Exception("Cotext object does not have PAL connection!");
        }
    }

    /**
     * Method returns the Level Column value
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            the packed program map
     * @return StringList
     * @throws Exception
     *             if operation fails
     */
    public StringList getLevelColumnValue(Context context, String[] args) throws Exception {
        long st = System.currentTimeMillis();
        Map programMap = (Map) JPO.unpackArgs(args);
        MapList objectList = (MapList) programMap.get("objectList");
        Map paramList = (Map) programMap.get("paramList");
        final String invokeFrom = (String) programMap.get("invokeFrom");
        String pageSize = (String) paramList.get("pageSize");
        String exportFormat = (String) paramList.get("exportFormat");
        boolean excluePageProjects = pageSize != null && !pageSize.isEmpty();
        int size = objectList.size();
        StringList resultList = new StringList(size);
        String parentId = (String) paramList.get("parentOID");
        if (parentId == null || parentId.isEmpty()) {
            parentId = (String) paramList.get("objectId");
        }
        if (parentId == null || parentId.isEmpty()) {
            return resultList;
        }
        StringBuilder mqlBuilder = new StringBuilder();
        // The dump separator "|" differs from the ID column's query. The output is still used
        // unchanged as the project id.
        mqlBuilder.append("print bus $1 select $2 $3 dump $4");
        String dbid = MqlUtil.mqlCommand(context, true, true, mqlBuilder.toString(), true, new String[]{parentId, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK, "|"});
        String pid = dbid;
        if (pid == null) {
            throw new Exception("Cotext object does not have PAL connection!");
        }

        Dataobject dc = null;
        // Cached data exists only if getIDColumnValue ran for the same project on this object. It
        // is used once and then removed, so the next call reloads.
        boolean isSubPage = !_taskSeqMap.isEmpty() && _taskSeqMap.containsKey(pid);
        BusinessObjectWithSelectList taskSel = null;
        Map preMap = null;
        if (isSubPage) {// reuse the cached sequence data
            preMap = _taskSeqMap.get(pid);
            String phyId = pid;
            _taskSeqMap.remove(phyId);// drop it from the cache
        } else {// no cached data: load the sequence data

            ProjectSequence pu = new ProjectSequence(context, pid);
            Map dataMap = pu.getSequenceData(context);
            preMap = dataMap;
            StringList busSelects = new StringList(1);
            busSelects.add("physicalid");
            boolean isTemplate = pu.getProjects(context).size() > 1;
            // Here only the multi-project case triggers the cross-project merge; the
            // hierarchy-view switch of the ID column is not applied.
            if (isTemplate) {
                busSelects.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
            }
            String[] oids = new String[size];
            for (int i = 0; i < size; i++) {
                Map objMap = (Map) objectList.get(i);
                String taskId = (String) objMap.get("id");
                oids[i] = taskId;
            }
            if ("TestCase".equalsIgnoreCase(invokeFrom)) {
                taskSel = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects, true);
            } else {
                taskSel = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects);
            }
            if (!excluePageProjects) {
                String objectId2 = (String) paramList.get("objectId2");
                boolean foundPage = false;
                String pid2 = "";
                if (ProgramCentralUtil.isNotNullString(objectId2)) {
                    pid2 = MqlUtil.mqlCommand(context, true, true, mqlBuilder.toString(), true, new String[]{objectId2, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK, "|"});
                    if (pid2 == null) {
                        throw new Exception("Cotext object does not have PAL connection!");
                    }
                    ProjectSequence pu2 = new ProjectSequence(context, pid2);
                    Map dataMap2 = pu2.getSequenceData(context);
                    preMap.putAll(dataMap2);
                    foundPage = true;
                }
                final String pid2Final = pid2;
                if (isTemplate) {// more than one project: merge the sequence data of the other projects
                    final String pidFinal = pid;
                    List<BusinessObjectWithSelect> otherObjects = taskSel.stream().filter(select -> !pidFinal.equalsIgnoreCase(select.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK)) && (!ProgramCentralUtil.isNotNullString(pid2Final) || !pid2Final.equalsIgnoreCase(select.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK)))).collect(Collectors.toList());
                    // collect the projects of the remaining tasks
                    Set<String> pids = new HashSet<>();
                    otherObjects.stream().forEach(select -> {
                        String projectId = select.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
                        if (ProgramCentralUtil.isNotNullString(projectId)) {
                            pids.add(projectId);
                        }
                    });
                    int psize = pids.size();
                    if (psize > 0) {
                        String[] pidStr = new String[psize];
                        pids.toArray(pidStr);
                        busSelects.clear();
                        String acessListSelect = "from[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.physicalid";
                        busSelects.add(acessListSelect);
                        busSelects.add("physicalid");

                        BusinessObjectWithSelectList projectSel;
                        if ("TestCase".equalsIgnoreCase(invokeFrom)) {
                            projectSel = ProgramCentralUtil.getObjectWithSelectList(context, pidStr, busSelects, true);
                        } else {
                            projectSel = ProgramCentralUtil.getObjectWithSelectList(context, pidStr, busSelects);
                        }
                        // Projects are merged through a separate map, and a failure reading one
                        // project is printed and skipped. One bad project leaves its rows blank
                        // and does not fail the column.
                        Map thisDatas = new HashMap<>();
                        projectSel.stream().forEach(select -> {
                            try {
                                String subProjectId = select.getSelectData("physicalid");
                                String accessListId = select.getSelectData(acessListSelect);
                                ProjectSequence thisPu = new ProjectSequence(context, subProjectId);
                                Map<String, Dataobject> thisDataMap = thisPu.getSequenceData(context);
                                thisDataMap.remove(accessListId);
                                thisDatas.putAll(thisDataMap);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        });
                        // dataMap is the same object as preMap, so the merged entries become
                        // visible to the lookup loop.
                        dataMap.putAll(thisDatas);
                    }
                }
            }
        }
        // On the cached path taskSel was never built, so the physical ids are selected here.
        if (isSubPage) {// cached data: only the physical ids are needed
            String[] oids = new String[size];
            for (int i = 0; i < size; i++) {
                Map objMap = (Map) objectList.get(i);
                String taskId = (String) objMap.get("id");
                oids[i] = taskId;
            }
            BusinessObjectWithSelectList taskSel2 = null;
            StringList busSelects = new StringList(1);
            busSelects.add("physicalid");
            // Lists under 500 rows use the four-argument overload; larger lists use the
            // three-argument one.
            if (size < 500) {
                taskSel2 = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects, true);
            } else {
                taskSel2 = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects);
            }
            taskSel = taskSel2;
        }
        // Rows are read by index up to the row count, so taskSel must hold one element per row in
        // row order.
        for (int i = 0; i < size; i++) {
            BusinessObjectWithSelect busSel = (BusinessObjectWithSelect) taskSel.getElement(i);
            String tpid = busSel.getSelectData("physicalid");
            dc = (Dataobject) preMap.get(tpid);
            if (dc == null) {
                resultList.add("");
                continue;
            }
            String arrayLabel = (String) dc.getDataelements().get("wbsId");
            resultList.add(arrayLabel);
        }
        long t = System.currentTimeMillis() - st;
        DebugUtil.debug("Total time taken by getLevelColumnValue::(" + size + ")" + t);
        return resultList;
    }

    /**
     * Returns the markup of the radio buttons choosing where a new task is inserted.
     *
     * @param context
     *            the eMatrix <code>Context</code> object
     * @param args
     *            the packed program map holding the requestMap
     * @return the HTML table with the radio buttons
     * @throws Exception
     *             if operation fails
     */
    public String getInsertAboveBelow(Context context, String[] args) throws Exception {
        Map programMap = (HashMap) JPO.unpackArgs(args);
        HashMap requestMap = (HashMap) programMap.get("requestMap");
        String rowId = (String) requestMap.get("rowId");
        String objectId = (String) requestMap.get("objectId");

        StringBuilder radioBuf = new StringBuilder();
        final String DISABLED = " disabled='disabled'";
        final String CHECKED = " checked='checked'";
        String language = context.getSession().getLanguage();
        String ABOVE = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.Above", language);
        String INLINE = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.SubLevel", language);
        StringList notAddedStates = new StringList(3);
        notAddedStates.addElement(ProgramCentralConstants.STATE_PROJECT_TASK_REVIEW);
        notAddedStates.addElement(ProgramCentralConstants.STATE_PROJECT_REVIEW_COMPLETE);
        notAddedStates.addElement(ProgramCentralConstants.STATE_PROJECT_REVIEW_ARCHIEVE);
        StringList busselect = new StringList(2);
        busselect.addElement("current");
        busselect.addElement("policy");
        BusinessObjectWithSelectList bWithSelectlst = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{objectId}, busselect, true);
        // Only the first element is read, which matches the single id passed in.
        BusinessObjectWithSelect bWithSelect = (BusinessObjectWithSelect) bWithSelectlst.getElement(0);
        String policy = bWithSelect.getSelectData("policy");
        String sCurrent = bWithSelect.getSelectData("current");
        radioBuf.append("<table border=\"0\">");
        radioBuf.append("<tr><td>");

        radioBuf.append("<input type='radio' name='InsertAboveBelow' id='InsertAboveBelow' value='addTaskAbove'");
        // Row id "0" is the root row, so inserting above it is disabled.
        if ("0".equals(rowId)) {
            radioBuf.append(DISABLED);
        } else if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(policy) || notAddedStates.contains(sCurrent)) {
            radioBuf.append(CHECKED);
        }
        radioBuf.append("/>");
        radioBuf.append("</td><td>");
        radioBuf.append(ABOVE);//Above
        radioBuf.append("</td></tr>");
        radioBuf.append("<tr><td>");
        // Both radios share one name so exactly one choice is submitted.
        radioBuf.append("<input type='radio' name='InsertAboveBelow' id='InsertAboveBelow' value='addTaskBelow'");
        if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(policy) || notAddedStates.contains(sCurrent)) {
            radioBuf.append(DISABLED);
        } else {
            radioBuf.append(CHECKED);
        }
        radioBuf.append("/>");
        radioBuf.append("</td><td>");
        radioBuf.append(INLINE);//Sub-Level
        radioBuf.append("</td></tr>");
        radioBuf.append("</table>");
        return radioBuf.toString() ;
    }

    /**
     * Trigger check on promotion of a Task: the promotion is blocked when the current state of the
     * Task is not below the highest state reached by its sub tasks.
     *
     * @param context
     *            The context
     * @param args
     *            args[0] - String containing Task object Id args[1] - String containing State Name to be promoted
     * @return int
     * @throws Exception
     *             if operation fails
     */

    public int triggerCheckChildrenActiveState(Context context, String[] args) throws Exception {
        long st = System.currentTimeMillis();
        int intAction = 0;
        String objectId = args[0];
        // The target state name is only used to build the refusal message.
        String strStateName = args[1];
        try {
            StringList initialSelect = new StringList(2);
            initialSelect.add("current");
            initialSelect.add("policy");
            initialSelect.add("state");
            initialSelect.add(ProgramCentralConstants.SELECT_IS_GATE);
            initialSelect.add(ProgramCentralConstants.SELECT_IS_MILESTONE);
            DomainObject domObj = DomainObject.newInstance(context);
            domObj.setId(objectId);
            // Only direct sub tasks are read (one level, following the relationship away from this
            // task).
            MapList childrenTasksList = domObj.getRelatedObjects(context, RELATIONSHIP_SUBTASK, "*", initialSelect, null, false, true, (short) 1, null, null, 0);
            int iTaskCnt = (childrenTasksList != null) ? childrenTasksList.size() : 0;
            // A task without sub tasks is never blocked; the finally block still runs and returns
            // 0.
            if (iTaskCnt == 0) { return intAction; }
            BusinessObjectWithSelect thisTask = null;
            BusinessObjectWithSelectList bwsList = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{objectId}, initialSelect, true);

            Iterator iterator = bwsList.iterator();
            if (iterator.hasNext()) {
                thisTask = (BusinessObjectWithSelect) iterator.next();
            }
            StringList thisTaskStates = thisTask.getSelectDataList("state");

            int taskStateOrder = 0;
            for (int i = 0; i < iTaskCnt; i++) {
                Map tempMap = (Map) childrenTasksList.get(i);
                String state = (String) tempMap.get("current");
                String policy = (String) tempMap.get("policy");
                StringList policyStates = (StringList) tempMap.get("state");
                String isGate = (String) tempMap.get(ProgramCentralConstants.SELECT_IS_GATE);
                String isMilesone = (String) tempMap.get(ProgramCentralConstants.SELECT_IS_MILESTONE);

                // A child's state is ranked by its own policy state list.
                int currentState = policyStates.indexOf(state);
                // gates and milestones are ranked by the states of this task
                if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilesone)) {
                    currentState = thisTaskStates.indexOf(state);
                }
                // A state not found in the list used is ignored, so it can neither raise nor lower
                // the highest rank.
                if (currentState == -1) {
                    continue;
                }
                // taskStateOrder starts at 0, so when every child is in its first state the
                // highest rank is 0.
                if (taskStateOrder < currentState) {
                    taskStateOrder = currentState;
                }
            }
            // the task may not move past the highest state of its sub tasks
            if (thisTaskStates.indexOf(thisTask.getSelectData("current")) >= taskStateOrder) {
                intAction = 1;
            }

        } catch (Exception ex) {
            intAction = 1;
            ex.printStackTrace();
        } finally {
            // A value of 1 always ends in a MatrixException thrown from here, after the message is
            // shown with mqlNotice. That exception replaces the return value and any exception
            // caught above. The method therefore returns only 0.
            String language = context.getSession().getLanguage();
            if (intAction == 1) {
                String[] sCompleteTask = {"StateName"};
                String[] sStateTask = {i18nNow.getStateI18NString(ProgramCentralConstants.POLICY_PROJECT_TASK, strStateName, language)};
                String strMessage = null;
                strMessage = emxProgramCentralUtilClass.getMessage(context, "emxProgramCentral.ProgramObject.emxProgramTriggerCheckChildrenActiveState.PromoteMessage", sCompleteTask, sStateTask, null);

                emxContextUtilBase_mxJPO.mqlNotice(context, strMessage);

                long t = System.currentTimeMillis() - st;
                DebugUtil.debug("Total time taken by triggerCheckChildrenActiveState..........." + t);
                throw new MatrixException(strMessage);
            }
            long t = System.currentTimeMillis() - st;
            DebugUtil.debug("Total time taken by triggerCheckChildrenActiveState..........." + t);
            return intAction;
        }
    }


	private StringList getFloat(Context context, String[] args, String floatType) throws Exception{
		Map programMap = (Map) JPO.unpackArgs(args);
		MapList objectList = (MapList) programMap.get("objectList");
		Map paramList = (Map) programMap.get("paramList");
		String selectedTable = (String)paramList.get("selectedTable");
		int objectListCount = objectList.size();
		String rootNode = (String)(((Map)objectList.get(0)).get("Root Node"));
		if(objectListCount==0 && "true".equalsIgnoreCase(rootNode))
			return new StringList("0.0");
		StringList stringList = new StringList(objectListCount);
		String objId = (String) paramList.get("parentOID");
		if(ProgramCentralUtil.isNullString(objId) || "PMCScheduleBaselineTable".equalsIgnoreCase(selectedTable))
			objId = (String) paramList.get("objectId");
		Map floatMap = new HashMap();
		if(ProgramCentralUtil.isNullString(objId))
			return stringList;
		DomainObject domainObject = DomainObject.newInstance(context ,objId);
		String palID = (String) domainObject.getInfo(context ,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		floatMap.putAll(ProjectSpace.getProjectFloatFromPAL(context, palID));
		String objectIds[] = new String[objectListCount];
		for (int j = 0; j < objectListCount; j++)
		{
			objectIds[j] = (String)(((Map)objectList.get(j)).get("id"));
		}
		StringList sL=new StringList(1);
		sL.add("physicalid");
		String invokeFrom = (String)programMap.get("invokeFrom");
		BusinessObjectWithSelectList bswsList = null;
		if("TestCase".equalsIgnoreCase(invokeFrom)){
			bswsList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, sL,true);
		}else{
			bswsList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, sL);
		}		
		
		String strTaskId = null;
		for(int k=0;k<objectListCount;k++)
		{
			BusinessObjectWithSelect bws = (BusinessObjectWithSelect)bswsList.getElement(k);
			strTaskId = (String)(bws.getSelectData("physicalid"));
			Object floatAttributes = floatMap.get(strTaskId);
			if (floatAttributes == null) {
				stringList.add("0.0");
			}
			else {
				StringList floatAttrList = FrameworkUtil.split((String)floatAttributes, "|");
				if ("TotalFloat".equalsIgnoreCase(floatType))
				{
					stringList.add((String)floatAttrList.get(0));
				}
				else if ("FreeFloat".equalsIgnoreCase(floatType))
				{
					stringList.add((String)floatAttrList.get(1));
				}
				else if ("CriticalTask".equalsIgnoreCase(floatType))
				{
				    if(floatAttrList.size() > 2){
				stringList.add((String)floatAttrList.get(2));
				    }else{
				    stringList.add("0.0");
				    }
				}
				else {
					stringList.add("0.0");
				}
			}
		}
		return stringList;
	}



	/**
	 * Get the total float value for WBS Tasks in string format.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	 **/
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings("rawtypes")
	   public  StringList getTotalFloat (Context context, String[] args)
	        throws Exception
	    {
		return getFloat(context, args, "TotalFloat");
	    }


	/**
	 * Get the free float value for WBS Tasks in string format.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	 **/
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings("rawtypes")
	   public  StringList getFreeFloat (Context context, String[] args)
	        throws Exception
	    {
		return getFloat(context, args, "FreeFloat");
	    }
	/**
	 * Gives critical task status for each tasks
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	 **/
	@com.matrixone.apps.framework.ui.ProgramCallable
	@SuppressWarnings("rawtypes")
         public StringList getOverallCriticalTaskStatus (Context context, String[] args)
                 throws Exception
         {
		 Map programMap = (Map) JPO.unpackArgs(args);
		 Map paramList = (Map)programMap.get("paramList");
		 String exportFormat = (String)paramList.get("exportFormat");
		 StringList criticalTaskList = getFloat(context, args, "CriticalTask");
		 int criticalTaskListSize = criticalTaskList.size();
		 StringList stringList = new StringList(criticalTaskListSize);
		 String criticalTask = "";

		 String imgPath = "<div style=\"background-image:url(../common/images/utilIcon16x16GenericAlert.png);width:16px;height:16px;margin:auto;\" title=\"Yes\"></div>";
		 for(int i=0;i<criticalTaskListSize;i++){
			 criticalTask = (String)criticalTaskList.get(i);
			 if("True".equalsIgnoreCase(criticalTask)){
				 if ("CSV".equalsIgnoreCase(exportFormat)||"HTML".equalsIgnoreCase(exportFormat)) {
					 stringList.add("TRUE");
				 }else{
					 stringList.add(imgPath);
				 }
			 }else{
				 stringList.add("");
			 }

		 }
		 return stringList;
         }
	/**
	 * Get the Parent Name.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList - the parent column value of each row
	 * @throws Exception if the operation fails
	 */
	public StringList getImmediateParentColumnValue(Context context, String[] args) throws Exception{

		  Map programMap = (Map) JPO.unpackArgs(args);
		  MapList objectList = (MapList) programMap.get("objectList");
		  Map paramList = (Map)programMap.get("paramList");
		  String invokeFrom = (String)programMap.get("invokeFrom");
		  
		  String pagination=(String)paramList.get("pageSize");
		  
		  String exportFormat = (String)paramList.get("exportFormat");
		  boolean isPaginationEnabled=false;
		  if (pagination != null && !pagination.isEmpty()) {
			  isPaginationEnabled=true;
		   }
		  
 	      int iSize = objectList.size();
 	      StringList returnList = new StringList(iSize);
 	      String[] oids = new String [iSize];
 	      for(int i=0; i<iSize; i++){
			   Map map = (Map)objectList.get(i);
			   oids[i]=(String)map.get("id");
		  }
 	      StringList sl=new StringList(3);
 	      sl.add("to[Subtask].from.name");
 	     sl.add("to[Subtask].from.type");
 	     sl.add("to[Subtask].from.id");
 	      
 	      BusinessObjectWithSelectList bspList=null;
 		 if("TestCase".equalsIgnoreCase(invokeFrom)){
 			 bspList= ProgramCentralUtil.getObjectWithSelectList(context, oids, sl ,true);
 		 }else{
 			 bspList= ProgramCentralUtil.getObjectWithSelectList(context, oids, sl );
 		 }
 		 
 		 for(int i=0; i<iSize; i++){
			   BusinessObjectWithSelect bspItr=(BusinessObjectWithSelect)bspList.getElement(i);
			   String nameTempSB = (String)bspItr.getSelectData("to[Subtask].from.name");
			   if(ProgramCentralUtil.isNotNullString(nameTempSB)) {
			      nameTempSB = nameTempSB.replace("\u0007", ",");
			   }
			   String stParentTypeSB = (String)bspItr.getSelectData("to[Subtask].from.type");
			   String idTempSB=XSSUtil.encodeForURL(context, (String)bspItr.getSelectData("to[Subtask].from.id"));
               StringBuilder result = new StringBuilder();
               
               if ("CSV".equalsIgnoreCase(exportFormat)||"HTML".equalsIgnoreCase(exportFormat)) {
                      result.append(XSSUtil.encodeForXML(context, nameTempSB));     
               }else{
                      String strURL = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=" + idTempSB;
                      String sAdminType = FrameworkUtil.getAliasForAdmin(context, "Type", stParentTypeSB, true);
                      String smallIcon = "";
                      try {
                            smallIcon = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon." + sAdminType);
                      }catch (Exception anyExe) {
                            smallIcon = EnoviaResourceBundle.getProperty(context, "emxFramework.smallIcon."+"type_ProjectSpace");
                      }
                      StringBuilder imageHTML = new StringBuilder();
					  imageHTML
                              .append("<img src=\"../common/images/")
                              .append(smallIcon)
                              .append("\"/>")
                              .append(XSSUtil.encodeForXML(context, nameTempSB));
                      if(stParentTypeSB.equalsIgnoreCase(ProgramCentralConstants.TYPE_EXPERIMENT)){
                             result.append(imageHTML);
                      }
                      else {
                             result.append("<a ");
                             result.append(" href=\"" + strURL);
                             result.append("\" target=\"_blank\"");
                             result.append(" title=\"" + XSSUtil.encodeForXML(context, nameTempSB));
                             result.append("\">");
                             result.append(imageHTML);
                             result.append("</a>");
                      }
               }

			   returnList.add(result.toString());
		  }
 	     return returnList;
	}

        /**
         * This method is used to get the Task Parent Hierarchy for the object id
         *
         * @param context the eMatrix <code>Context</code> object
         * @param args holds the packed paramMap with the objectId
         * @returns the parent hierarchy, each entry with its tree menu
         * @throws Exception if operation fails
         */

        public static MapList getTaskParentHierarchy(Context context, String[] args) throws Exception
           {
                Map programMap = (Map)JPO.unpackArgs(args);
                Map paramMap = (Map)programMap.get("paramMap");
                String Parent_Obj_ID_for_Hier = (String)paramMap.get("objectId");

                String treeMenuPMC = PropertyUtil.getSchemaProperty(context,"PMCtype_TaskManagement");
                Task newTask = new Task(Parent_Obj_ID_for_Hier);

                MapList parentHierarchy = newTask.getParentHierarchy(context);

                int size = parentHierarchy.size();

                for(int i=0; i<size; i++)
                {
                        Map aMap = (Map)parentHierarchy.get(i);
                        aMap.put ("treeMenu", treeMenuPMC);
                }

                return parentHierarchy;
           }

	/**
	 * Gives WBS weightage columns value of each rows
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return StringList
	 * @throws Exception if the operation fails
	*/
	@com.matrixone.apps.framework.ui.ProgramCallable
         public StringList getTaskWeightage (Context context, String[] args) throws Exception
         {
		 Map programMap = (Map) JPO.unpackArgs(args);
		 String invokeFrom = (String)programMap.get("invokeFrom");
		 MapList objectList = (MapList) programMap.get("objectList");
		 String strSubTaskSelectable = "to[" + ProgramCentralConstants.RELATIONSHIP_SUBTASK + "]." + ProgramCentralConstants.SELECT_TASKWEIGHTAGE;
		 int size = objectList.size();
		 StringList weightageList = new StringList(size);
		 String rootNode = (String)(((Map)objectList.get(0)).get("Root Node"));
		 if("true".equalsIgnoreCase(rootNode))
		 {
			 return new StringList("");
		 }
		 String strObjectID[] = new String[size];
		 for (int i = 0; i < size; i++)
		{
			Map inputDataMap = (Map) objectList.get(i);
			strObjectID[i] = (String)(inputDataMap.get("id"));//Fetching the Object IDs of all the objects to be expanded
		}

		 StringList sL=new StringList(1);
		 sL.add(strSubTaskSelectable);
		 sL.add(Task.SELECT_PARENT_ID);

		 BusinessObjectWithSelectList bSWSelectList=null;
		 if("TestCase".equalsIgnoreCase(invokeFrom)){
                  bSWSelectList = ProgramCentralUtil.getObjectWithSelectList(context, strObjectID, sL ,true);
		 } else{
                  bSWSelectList = ProgramCentralUtil.getObjectWithSelectList(context, strObjectID, sL);
		 }

		 for(int i=0;i<size;i++) {
			 BusinessObjectWithSelect bws=(BusinessObjectWithSelect)bSWSelectList.getElement(i);

		     StringList weightageList1 = bws.getSelectDataList(strSubTaskSelectable);
		     String weightage ="";
		     StringList parentId = bws.getSelectDataList(Task.SELECT_PARENT_ID);
			 String rootNode1 = (String)(((Map)objectList.get(i)).get("Root Node"));
			 String strID = (String)(((Map)objectList.get(i)).get("id[parent]"));
			 if(parentId != null && weightageList1 != null) {
				for(int j=0;j< parentId.size() && j< weightageList1.size() ;j++){
					if(((String)parentId.get(j)).equalsIgnoreCase(strID)){
							weightage = (String) weightageList1.get(j);
					}
				}
			 }
			 if(ProgramCentralUtil.isNotNullString(weightage)) {
				 weightageList.add(weightage);
			 }else {
				 if("true".equalsIgnoreCase(rootNode1))
				 {
					 weightageList.add("");
				 }else {
					 weightageList.add("0");
				 }
			 }
		 }
			return weightageList;
         }

	 /**
	 * Gives container setting for showing Weightage column in WBS Planning view table
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return Object
	 * @throws Exception if the operation fails
	*/
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public boolean showTaskWeightageColumn(Context context, String[] args)throws Exception {
		boolean weightageColumnSetting=false;
		try{
		    HashMap programMap = (HashMap) JPO.unpackArgs(args);
		    String projectId=(String)programMap.get("projectID");
		    if(projectId==null)
		    {
		    	projectId=(String)programMap.get("objectId");
		    }
		    String selectedTable=(String)programMap.get("selectedTable");
		    boolean isPlanTable=ProgramCentralUtil.isNotNullString(selectedTable) && selectedTable.contains("PMCWBSPlanningViewTable");
		    if(isPlanTable){
		      DomainObject proejctSpace = DomainObject.newInstance(context,projectId);
		      String completePercentageBasedON=(String) proejctSpace.getInfo(context,ProgramCentralConstants.SELECT_PERCENT_COMPLETE_BASED_ON);
		      if("Weightage".equalsIgnoreCase(completePercentageBasedON)){
		    	  weightageColumnSetting=true;
		      }				    	
		    }
		  }catch(Exception e){
			  weightageColumnSetting=false;
			  e.printStackTrace();
		  }
		  return weightageColumnSetting;
	  }

        /**
         * Make a cell editable in WBS planning table only if current state of object is not in
         * "Review" or "Complete" or "Root Node"
         * @param context the eMatrix <code>Context</code> object
         * @param args holds the input arguments
         * @return Object
         * @throws Exception if the operation fails
         */

	    @com.matrixone.apps.framework.ui.ProgramCallable
            public StringList isTaskWeightageCellEditable(Context context, String[] args)
                throws MatrixException
            {
                try {
                    StringList cellEditStatusList = new StringList();
                    Map programMap = (Map) JPO.unpackArgs(args);
                    String invokeFrom = (String)programMap.get("invokeFrom");
                    MapList objectList = (MapList) programMap.get("objectList");

                    int iSize = objectList.size();
                    String oids [] = new String[iSize];

                    for(int i=0; i<iSize; i++){
                          Map task=(Map)objectList.get(i);
                          oids[i]=(String)task.get("id");
                    }
                    StringList sl=new StringList(1);
                    sl.add("current");

                    BusinessObjectWithSelectList bObjSelectList=null;
                    if("TestCase".equalsIgnoreCase(invokeFrom)){
                          bObjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl ,true);
                    }else{
                          bObjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl );
                    }

                    for(int j=0; j<iSize; j++){
                         BusinessObjectWithSelect bobjctSelect=(BusinessObjectWithSelect)bObjSelectList.getElement(j);
                         String currentState = (String)bobjctSelect.getSelectData("current");
                         String rootNode = (String)(((Map)objectList.get(j)).get("Root Node"));

                         if(ProgramCentralConstants.STATE_PROJECT_SPACE_REVIEW.equalsIgnoreCase(currentState)
                              || ProgramCentralConstants.STATE_PROJECT_SPACE_COMPLETE.equalsIgnoreCase(currentState)
                              || "True".equalsIgnoreCase(rootNode))
                         {
                        	 cellEditStatusList.add("false");
                         }else {
                        	 cellEditStatusList.add("true");
                         }
                    }
                   return cellEditStatusList;
                }
                catch(Exception e) {
                    throw new MatrixException(e);
                }  

            }

        /***
         * Get the WBS indicator related icons in string format.
         * @param context the eMatrix <code>Context</code> object
         * @param args holds the input arguments
         * @return StringList
         * @throws Exception if the operation fails
         */
		    @SuppressWarnings("rawtypes")
         public StringList getWBSIndicatorIcons (Context context, String[] args) throws Exception {

                Map programMap = (Map) JPO.unpackArgs(args);
                Map paramList = (Map)programMap.get("paramList");
                MapList expandObjs = (MapList) programMap.get("objectList");
                invokeFromODTFile = (String)programMap.get("invokeFrom");
                String expandBelow = (String)paramList.get("emxExpandFilter");
                String exportFormat = (String)paramList.get("exportFormat");
                int iSize = expandObjs.size();
                StringList  sl = new StringList(iSize);
                String tempOS[] = new String[iSize];
                for(int i=0; i<iSize; i++){
                       Map hmTemp = (Map)expandObjs.get(i);
                       tempOS[i]=(String)hmTemp.get("id");
                 }

                 StringList sl1 = new StringList(2);
                 sl1.addElement("from[Passive Subtask]");
                 sl1.addElement("to[Passive Subtask].from.id");

                 String i18n_PassiveParentTooltip = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.PassiveSubtask.Tooltip.Parent", context.getSession().getLanguage());
                 String i18n_PassiveTooltip = EnoviaResourceBundle.getProperty(context,"ProgramCentral", "emxProgramCentral.PassiveSubtask.Tooltip", context.getSession().getLanguage());
                 StringBuilder sbParentIcon = new StringBuilder();
                 sbParentIcon.append("<img src=\"../common/images/Passive-16.png\"");
                 sbParentIcon.append(" alt=\"" + i18n_PassiveParentTooltip + "\"");
                 sbParentIcon.append(" title=\"" + i18n_PassiveParentTooltip + "");
                 sbParentIcon.append("\"/>");
                 StringBuilder sbIcon = new StringBuilder();
                 sbIcon.append("<img src=\"../common/images/Passive-16.png\"");
                 sbIcon.append(" alt=\"" + i18n_PassiveTooltip + "\"");
                 sbIcon.append(" title=\"" + i18n_PassiveTooltip + "");
                 sbIcon.append("\"/>");

                 BusinessObjectWithSelectList busselectList=null;
                 if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
                       busselectList = ProgramCentralUtil.getObjectWithSelectList(context, tempOS, sl1,true);
                 }else{
                       busselectList = ProgramCentralUtil.getObjectWithSelectList(context, tempOS, sl1);
                 }

                 Set<String> expandedObjs = new HashSet<String>(Arrays.asList(tempOS));
                 if("1".equalsIgnoreCase(expandBelow)){
                       for(int p=0; p<iSize; p++) {
                            expandedObjs.add((String)((Map)expandObjs.get(p)).get("id[parent]"));
                       }
                 }

                 for(int k=0; k<iSize; k++){
                       BusinessObjectWithSelect temp = (BusinessObjectWithSelect)busselectList.getElement(k);
                       String tempfromPassiveSubtask = (String)temp.getSelectData("from[Passive Subtask]");
                       StringList tempstToPassiveSubtask = temp.getSelectDataList("to[Passive Subtask].from.id");
                       boolean isPassiveLink = false;
                       if(tempstToPassiveSubtask != null) {
                           for (int m=0; m<tempstToPassiveSubtask.size(); m++){
                                if(expandedObjs.contains(tempstToPassiveSubtask.get(m))){
                                      isPassiveLink = true;
                                      break;
                                }
                           }
                       }
                       if ("CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat)) {
                           if("true".equalsIgnoreCase(tempfromPassiveSubtask)){
                               sl.addElement(i18n_PassiveParentTooltip);
                           }
                           else if(isPassiveLink){
                               sl.addElement(i18n_PassiveTooltip);
                           }
                           else {
                               sl.add("");
                           }

                       } else {
                            if("true".equalsIgnoreCase(tempfromPassiveSubtask)){
                                  sl.addElement(sbParentIcon.toString());
                            }
                            else if(isPassiveLink){
                                  sl.addElement(sbIcon.toString());
                            }
                            else {
                                  sl.add("");
                            }
                      }
                 }
                 return sl;
        }
    	/**
    	 * Makes the state cell editable unless the task is a summary task
    	 * or a gate in the review complete state.
    	 *
    	 * @param context the eMatrix <code>Context</code> object
    	 * @param args holds the packed objectList and invokeFrom
    	 * @return StringList containing true and false values.
    	 * @throws MatrixException if the operation fails
    	 */

    	@com.matrixone.apps.framework.ui.ProgramCallable
    	   public StringList isStateCellEditable(Context context, String[] args)
    	            throws MatrixException
    	        {
    		long startProcess=System.currentTimeMillis();
    	 		try
    	 		{
    	 			StringList returnList = new StringList();
    	 			HashMap programMap = (HashMap) JPO.unpackArgs(args);
    	 			MapList objectList = (MapList) programMap.get("objectList");
    	 			int obListSize = objectList.size();
                     String oids[] = new String[obListSize];

    	            for(int j=0;j<obListSize;j++)
    	            {
    	                 Map hmInstance=(Map)objectList.get(j);
    	                oids[j]=(String)hmInstance.get("id");
    	            }

    	           StringList sl2=new StringList();
    	           sl2.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
    	           sl2.add("current");
    	           sl2.add(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);

        		   invokeFromODTFile = (String)programMap.get("invokeFrom");
        		   BusinessObjectWithSelectList busselectList=null;
        		   if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
        			  busselectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl2,false);
        		   }else{
        			  busselectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, sl2);
        		   }


    	              for(int k=0;k<obListSize;k++)
    	              {
    	            	  BusinessObjectWithSelect hmInstance=(BusinessObjectWithSelect)busselectList.getElement(k);
    	            	  String summaryTask = hmInstance.getSelectData(ProgramCentralConstants.SELECT_IS_SUMMARY_TASK);
                          String gateTask = hmInstance.getSelectData(ProgramCentralConstants.SELECT_KINDOF_GATE);
                          String status = (String)hmInstance.getSelectData("current");

                          if(!("true".equalsIgnoreCase(summaryTask)) && (!("true".equalsIgnoreCase(gateTask)) || !ProgramCentralConstants.STATE_PROJECT_REVIEW_COMPLETE.equalsIgnoreCase(status)))

                          {
                        	  returnList.add("true");
    	            	  }
                          else
                          {
                               returnList.add("false");
                          }
    	              }
                      DebugUtil.debug("Total time taken by isStateCellEditable()::"+(System.currentTimeMillis()-startProcess));
    	              return returnList;
    	            }
    	            catch(Exception e) {
    	                throw new MatrixException(e);
    	            }
    	        }
    /**
     * Selects columns for showing Fortcast view in WBS expanded viwe for forecast viwe table 
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the input arguments
     * @return MapList
    */
    @com.matrixone.apps.framework.ui.ProgramCallable
    public MapList getPMCWBSForecastViewTable(Context context, String[] args) throws FrameworkException{
        MapList forecastModeViewList = new MapList();
        MapList sortedForecastViewList  = new MapList();
            try{
                UITable uiTable = new UITable();
                MapList columnsList = uiTable.getColumns(context, "PMCWBSViewTable",null);
                StringList columnNamesList = new StringList();
                columnNamesList.add("Name");
                columnNamesList.add("Type");
                columnNamesList.add("ID");
                columnNamesList.add("Dependency");
                columnNamesList.add("Complete");
                columnNamesList.add("PhaseEstimatedDuration");
                columnNamesList.add("PhaseEstimatedStartDate");
                columnNamesList.add("PhaseEstimatedEndDate");
                columnNamesList.add("PhaseActualDuration");
                columnNamesList.add("PhaseActualStartDate");
                columnNamesList.add("PhaseActualEndDate");
                columnNamesList.add("ForecastDuration");
                columnNamesList.add("ForecastStartDate");
                columnNamesList.add("ForecastFinishDate");
                
                Map programMap  = (HashMap) JPO.unpackArgs(args);
                HashMap requestMap      = (HashMap) programMap.get("requestMap");
                String projectSpaceId = (String) requestMap.get("objectId");
                String forecastCalculatedDate="";
                if(ProgramCentralUtil.isNotNullString(projectSpaceId)){
                	StringList selectable = new StringList(ProgramCentralConstants.SELECT_ATTRIBUTE_FORECAST_CALCULATED_ON);
                	BusinessObjectWithSelectList projectSpaceList = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{projectSpaceId},selectable,true);  
                	forecastCalculatedDate = ((BusinessObjectWithSelect)projectSpaceList.getElement(0)).getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_FORECAST_CALCULATED_ON);
                	Locale locale = (java.util.Locale) requestMap.get("localeObj");
                	double clientTimeZone = Task.parseToDouble((String)requestMap.get("timeZone"));
                	int displayFormat = eMatrixDateFormat.getEMatrixDisplayDateFormat();
                    DateFormat dateFormat = DateFormat.getDateTimeInstance(displayFormat, displayFormat, locale);
                	forecastCalculatedDate = eMatrixDateFormat.getFormattedDisplayDateTime(context, forecastCalculatedDate,true,displayFormat,clientTimeZone,locale);                	
                } 
                
                String strLanguage = context.getSession().getLanguage();
                StringList slFloat = new StringList();
           	     String i18nForecast =  EnoviaResourceBundle.getProperty(context,"ProgramCentral",
                           "emxProgramCentral.Common.Forecast", strLanguage);
           		String i18nUpdatedon =  EnoviaResourceBundle.getProperty(context,"ProgramCentral",
                           "emxProgramCentral.Schedule.Float.Updated", strLanguage);
                Map returnMap;
                        for (Iterator itercolumnsList = columnsList.iterator(); itercolumnsList.hasNext();) {

                            returnMap = (Map) itercolumnsList.next();
                            String itercolName=(String)(returnMap).get("name");
                            if(columnNamesList.contains(itercolName))
                            {
                                forecastModeViewList.add(returnMap);
                            }                            
                            if("ForecastDuration".equalsIgnoreCase(itercolName) || "ForecastStartDate".equalsIgnoreCase(itercolName) || "ForecastFinishDate".equalsIgnoreCase(itercolName)) {
                            	final Map tempsettings = (Map) returnMap.get("settings");
                            	tempsettings.put("Group Header", i18nForecast + " (" + i18nUpdatedon + " : " + forecastCalculatedDate + " )" );
                            	returnMap.put("settings", tempsettings);
                            }
                        }
                        
            }catch (Exception e){
                    e.printStackTrace();
            }
            return forecastModeViewList;
    }

    /**
	 * Gives container setting for showing Forecast columns in WBS Planning view table
	 * @param context the eMatrix <code>Context</code> object
	 * @param args holds the input arguments
	 * @return Object
	 * @throws Exception if the operation fails
	*/
	
	@com.matrixone.apps.framework.ui.ProgramCallable
	public boolean isForecastView(Context context, String[] args)throws Exception {
		boolean isForecastView=false;
		try{
			HashMap programMap = (HashMap) JPO.unpackArgs(args);
		    String selectedTable=(String)programMap.get("selectedTable");
		    if(ProgramCentralUtil.isNotNullString(selectedTable) && selectedTable.contains("PMCWBSForecastViewTable")){
		    	isForecastView=true;
		    }
	 	}catch(Exception e){
			  isForecastView=false;
			  e.printStackTrace();
		 }
		 return isForecastView;
	  }
	  

    /**
     * Returns true when the forecast column is to be shown: the project is
     * scheduled based on forecast, or the forecast view table is selected.
     *
     * @param context
     *            the eMatrix Context object
     * @param args
     *            packed program map holding objectId and selectedTable
     * @return true if the forecast column is shown
     * @throws Exception
     *             if the operation fails
     */
    @ProgramCallable
    public boolean showForecastColumn(Context context, String[] args) throws Exception {
        boolean showForecastColumn = false;

        try {
            HashMap programMap = (HashMap) JPO.unpackArgs(args);
            String projectId = (String) programMap.get("objectId");
            String scheduledBasedOn = "";

            if (ProgramCentralUtil.isNotNullString(projectId)) {
                String SELECT_PROJECTS_SCHEDULE_BASED_ON = ProgramCentralConstants.SELECT_PROJECT_OBJECT + "." + ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_SCHEDULE_BASED_ON;
                StringList busSelect = new StringList();
                busSelect.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_SCHEDULE_BASED_ON);
                busSelect.add(SELECT_PROJECTS_SCHEDULE_BASED_ON);

                Map resultMap = (Map) ProgramCentralUtil.getObjectDetails(context, new String[] { projectId }, busSelect, false).get(0);

                // The task's own value is tried first. If it is empty, the value of the task's
                // project is used.
                scheduledBasedOn = (String) resultMap.get(ProgramCentralConstants.SELECT_ATTRIBUTE_PROJECT_SCHEDULE_BASED_ON);
                if (ProgramCentralUtil.isNullString(scheduledBasedOn)) {
                    scheduledBasedOn = (String) resultMap.get(SELECT_PROJECTS_SCHEDULE_BASED_ON);
                }
            }

            String selectedTable = (String) programMap.get("selectedTable");

            // The comparison is case-insensitive, and the table check only needs the name to be
            // contained in selectedTable.
            if ("Forecast".equalsIgnoreCase(scheduledBasedOn) || (ProgramCentralUtil.isNotNullString(selectedTable) && selectedTable.contains("PMCWBSForecastViewTable"))) {
                showForecastColumn = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return showForecastColumn;
    }

    /**
     * Builds the actions column: a sync icon for tasks whose data differs from
     * their passive subtasks, or switch/remove links for passive projects.
     */
    public StringList getActionsColumn(Context context,String args[])throws Exception
    {
        Map programMap                = (Map) JPO.unpackArgs(args);
        Map paramList                 = (Map) programMap.get("paramList");
        MapList objectList            = (MapList) programMap.get("objectList");
        // Stored in a static field, so the value from the latest call is what the data fetch below
        // sees.
        invokeFromODTFile             =(String)programMap.get("invokeFrom");
        String expandFilter           = (String) paramList.get("emxExpandFilter");
        String mode                   = (String) paramList.get("exportFormat");
        String gotoLevel              = (String) paramList.get("objectId");

        int objectListSize            = objectList.size();
        StringList actionsList        = new StringList(objectListSize);

        //Cache the iterated objectmaps in hashmap with ids as keys
        Map objectMapsLookUp          = new LinkedHashMap();
        String [] objectIds           = new String[objectListSize];
        Map inputObjectInfo           = null;
        String objectId               =   null;
        for (int i=0;i<objectListSize;i++){
            inputObjectInfo = (Map)objectList.get(i);
            objectId = (String)inputObjectInfo.get(SELECT_ID);
            objectIds[i]=objectId;
            objectMapsLookUp.put(objectId,inputObjectInfo);
        }
        
        StringList busSelect = new StringList(11);
        busSelect.addElement("from[Passive Subtask]");
        busSelect.addElement("to[Passive Subtask].id");
        busSelect.addElement("to[Passive Subtask].from.id");
        busSelect.addElement("to[Passive Subtask].from.current");
        busSelect.addElement("from[Passive Subtask].to." + SELECT_TASK_ESTIMATED_DURATION);
        busSelect.addElement("from[Passive Subtask].to.attribute[Task Estimated Start Date]");
        busSelect.addElement("from[Passive Subtask].to.attribute[Task Estimated Finish Date]");
        busSelect.addElement("from[Passive Subtask].to.attribute[Task Actual Start Date]");
        busSelect.addElement("from[Passive Subtask].to.attribute[Task Actual Finish Date]");
        busSelect.addElement("from[Passive Subtask].to.attribute[Percent Complete]");
        busSelect.addElement(SELECT_TASK_ESTIMATED_START_DATE);
        busSelect.addElement(SELECT_TASK_ESTIMATED_FINISH_DATE);
        busSelect.addElement(SELECT_TASK_ACTUAL_START_DATE);
        busSelect.addElement(SELECT_TASK_ACTUAL_FINISH_DATE);
        busSelect.addElement(SELECT_PERCENT_COMPLETE);
        busSelect.addElement("current");
        busSelect.addElement("current.access[modify]");
        busSelect.addElement("current.access[fromdisconnect]");
        busSelect.addElement(SELECT_IS_PROJECT_SPACE);
        busSelect.addElement(SELECT_IS_PROJECT_CONCEPT);
        String passiveSubtaskToIdSelect = "from[Passive Subtask].to.id";
        busSelect.addElement(passiveSubtaskToIdSelect);
        busSelect.addElement(ProgramCentralConstants.SELECT_IS_MILESTONE);
        busSelect.addElement(ProgramCentralConstants.SELECT_IS_GATE);
        busSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_FROM_TASK);

        String language = context.getSession().getLanguage();
        String sPMCPassiveSwitchProject = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Command.PMCPassiveSwitchProject", language);
        String sPMCPassiveRemoveProject = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Command.PMCPassiveRemoveProject", language);

        String sNoPassiveSubtaskRel = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.PassiveProjectSpace.DataInSync", language);
        String sSyncPassiveSubtaskRel = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.PassiveProjectSpace.SyncData", language);
        String sSyncGatePassiveSubtaskRel = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Gate.SyncIconMessage", language);
        
        String sEstimatedStartDate = EnoviaResourceBundle.getProperty(context, "Framework", "emxFramework.Attribute.Task_Estimated_Start_Date", language);
        String sEstimatedFinishDate = EnoviaResourceBundle.getProperty(context, "Framework", "emxFramework.Attribute.Task_Estimated_Finish_Date", language);
        String sActualStartDate = EnoviaResourceBundle.getProperty(context, "Framework", "emxFramework.Attribute.Task_Actual_Start_Date", language);
        String sActualFinishDate = EnoviaResourceBundle.getProperty(context, "Framework", "emxFramework.Attribute.Task_Actual_Finish_Date", language);
        String sPercentComplete = EnoviaResourceBundle.getProperty(context, "Framework", "emxFramework.Attribute.Percent_Complete", language);

        // A checked icon is shown when a placeholder task already matches its passive subtasks.
        StringBuilder noActionHTML=new StringBuilder();
        noActionHTML.append("<img src=\"../common/images/iconActionChecked.gif\"");
        noActionHTML.append(" alt=\""+sNoPassiveSubtaskRel+"\"");
        noActionHTML.append(" title=\"" + sNoPassiveSubtaskRel+ "");
        noActionHTML.append("\"/>");
    
        BusinessObjectWithSelectList busObjectList = null;
		// The "TestCase" caller passes an extra true flag to the fetch; all other callers use the
		// plain fetch.
		if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
            busObjectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelect,true);
        } else {
        busObjectList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelect);
        }

        Map	busProjectInfo = new LinkedHashMap();
        BusinessObjectWithSelectItr busObjItr = new BusinessObjectWithSelectItr(busObjectList);
        while(busObjItr.next()){
            BusinessObjectWithSelect busObj = busObjItr.obj();
            Map busObjectInfo = new HashMap();
            for (Iterator iterator = busSelect.iterator(); iterator.hasNext();) {
                String busStmt = (String) iterator.next();
                if(passiveSubtaskToIdSelect.equalsIgnoreCase(busStmt)){
                    StringList stringList = busObj.getSelectDataList(busStmt);
                    busObjectInfo.put(busStmt,stringList);
                }
            }

            // Only the passive subtask target id list is kept per object, keyed by object id. It
            // is used later to count how many passive subtasks an owning task has.
            busProjectInfo.put(busObj.getObjectId(context), busObjectInfo);
        }

        Set idsSet = new HashSet(Arrays.asList(objectIds));
        
        // With expand filter "1", the parents of the listed rows also count as present. A passive
        // subtask whose owning task is only a parent of a shown row still gets the switch and
        // remove links.
        if("1".equalsIgnoreCase(expandFilter)){
        for (int i = 0; i < objectListSize; i++) {
            Map subtaskMap = (Map) objectList.get(i);
                String parentId = (String) subtaskMap.get("id[parent]");
                idsSet.add(parentId);
            }
        }

        for (int i = 0; i < objectListSize; i++) {
            BusinessObjectWithSelect busObject = null;
            // The rows are read by position, so the list must come back in the same order as
            // objectIds.
            busObject = (BusinessObjectWithSelect)busObjectList.getElement(i);

            String hasPassiveSubtaskRel = busObject.getSelectData("from[Passive Subtask]");
             boolean isProject = (("True".equalsIgnoreCase(busObject.getSelectData(SELECT_IS_PROJECT_SPACE))) || ("True".equalsIgnoreCase(busObject.getSelectData(SELECT_IS_PROJECT_CONCEPT))));

            StringList passiveSubtaskFromIds=busObject.getSelectDataList("to[Passive Subtask].from.id");
            StringList passiveSubtaskTOIds=busObject.getSelectDataList("to[Passive Subtask].id");
            boolean access = "True".equalsIgnoreCase(busObject.getSelectData("current.access[modify]"));
            boolean disconnect = "True".equalsIgnoreCase(busObject.getSelectData("current.access[fromdisconnect]"));
            String currentObjectId = objectIds[i];
            boolean showComand = false;
            String selectedPrjObjectId = "";
            String selectedPrjId ="";   
            if(null!=passiveSubtaskFromIds){
                // The from id and relationship id lists are indexed together, so entry j of one
                // must belong to entry j of the other. Only the first owning task found on the
                // page is used.
                for (int j = 0; j < passiveSubtaskFromIds.size(); j++) {
                    if(idsSet.contains(passiveSubtaskFromIds.get(j))) {     
                        selectedPrjObjectId = (String)passiveSubtaskTOIds.get(j);
                        selectedPrjId = (String)passiveSubtaskFromIds.get(j);
                        showComand = true;
                        break;
                    }
                }
            }
            Map objectData = (Map)objectMapsLookUp.get(currentObjectId);
            // Rows with no cached map are treated as having no seqId.
            String seqId = objectData!=null ? (String)objectData.get("seqId") : "";

            boolean isTopTask = false;
            // The root row is the page's own object, shown without a seqId.
            if (currentObjectId.equalsIgnoreCase(gotoLevel) && ProgramCentralUtil.isNullString(seqId)) {
                isTopTask = true;
            }

            // Only rows with a seqId, or the root row, are checked for sync. Passive subtask rows
            // built by getPassiveSubtasks carry an empty seqId, so they never get a sync icon
            // themselves.
            if ("true".equalsIgnoreCase(hasPassiveSubtaskRel) && (ProgramCentralUtil.isNotNullString(seqId) || isTopTask)) {
                String taskActProgTaskEstStDateVal              =         busObject.getSelectData(SELECT_TASK_ESTIMATED_START_DATE);
                String taskActProgTaskEstFnDateVal              =         busObject.getSelectData(SELECT_TASK_ESTIMATED_FINISH_DATE);
                String taskActPercentCompleteVal                =         busObject.getSelectData(SELECT_PERCENT_COMPLETE);

                String taskActProgTaskActStDateVal              =         busObject.getSelectData(SELECT_TASK_ACTUAL_START_DATE);
                String taskActProgTaskActFnDateVal              =         busObject.getSelectData(SELECT_TASK_ACTUAL_FINISH_DATE);
                boolean actualStatusExists = ProgramCentralUtil.isNotNullString(taskActProgTaskActStDateVal) && ProgramCentralUtil.isNotNullString(taskActProgTaskActFnDateVal);
                boolean isMilestone                     = "TRUE".equalsIgnoreCase(busObject.getSelectData(ProgramCentralConstants.SELECT_IS_MILESTONE));
                boolean isGate                     = "TRUE".equalsIgnoreCase(busObject.getSelectData(ProgramCentralConstants.SELECT_IS_GATE));
                String scheduleBasedOn                  = busObject.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_FROM_TASK);
                StringList passsiveSubtaskDuration     =         busObject.getSelectDataList("from[Passive Subtask].to." + SELECT_TASK_ESTIMATED_DURATION);
                StringList passiveSubtaskStartDate      =         busObject.getSelectDataList("from[Passive Subtask].to.attribute[Task Estimated Start Date]");
                StringList passiveSubtaskFinishDate     =         busObject.getSelectDataList("from[Passive Subtask].to.attribute[Task Estimated Finish Date]");
                StringList passiveSubtaskActStartDate   =         busObject.getSelectDataList("from[Passive Subtask].to.attribute[Task Actual Start Date]");
                StringList passiveSubtaskActFinishDate   =         busObject.getSelectDataList("from[Passive Subtask].to.attribute[Task Actual Finish Date]");
                StringList passiveSubtaskCompleteDate   =         busObject.getSelectDataList("from[Passive Subtask].to.attribute[Percent Complete]");

                String calculatedStartDate     = getEarliestDate(context, passiveSubtaskStartDate, true);
                String calculatedFinishDate     = getEarliestDate(context, passiveSubtaskFinishDate, false);
                String calculatedActStartDate          = getEarliestDate(context, passiveSubtaskActStartDate, true);
                // If any passive subtask has no actual finish date, the list holds an empty entry
                // and the computed actual finish stays empty, so the placeholder counts as
                // unfinished until every passive subtask has finished.
                String calculatedActFinishDate = passiveSubtaskActFinishDate.contains("") ? "":getEarliestDate(context, passiveSubtaskActFinishDate, false);
                String calculatedPercentComplete        = getPercentCompleteForPlaceholderTask(context, passsiveSubtaskDuration, passiveSubtaskCompleteDate);

                // A milestone or gate has one date, so start and finish collapse to the same
                // value. When scheduled from the project start date the finish wins; otherwise the
                // start wins.
                if(isMilestone || isGate){
                    if("Project Start Date".equalsIgnoreCase(scheduleBasedOn)){
                        calculatedStartDate = calculatedFinishDate;
                        calculatedActStartDate = ProgramCentralUtil.isNotNullString(calculatedActFinishDate) ? calculatedActFinishDate : getEarliestDate(context, passiveSubtaskActStartDate, false);
                    }else{
                        calculatedFinishDate = calculatedStartDate;
                        // The actual finish is only filled in when every passive subtask has
                        // finished; it then takes the actual start value.
                        calculatedActFinishDate = (ProgramCentralUtil.isNotNullString(calculatedActFinishDate)) ? calculatedActStartDate : "" ;
                    }
                     
                    boolean isAllCompleted = true;
                    int passiveSubtaskCompleteDateSize = passiveSubtaskCompleteDate.size();
                    for (int k = 0; k < passiveSubtaskCompleteDateSize; k++) {
                        String percentComplete = (String)passiveSubtaskCompleteDate.get(k);
                        // This is an exact string match: a value stored as "100" instead of
                        // "100.0" counts as not complete. An empty list leaves isAllCompleted
                        // true, giving "100.0".
                        if (!"100.0".equals(percentComplete)) {
                            isAllCompleted = false;
                            break;
                        }
                    }
                    calculatedPercentComplete = isAllCompleted ? "100.0" : "0.0";
                }

                boolean isTaskStartDateSame    = taskActProgTaskEstStDateVal.equalsIgnoreCase(calculatedStartDate);
                boolean isTaskFinishDateSame    = taskActProgTaskEstFnDateVal.equalsIgnoreCase(calculatedFinishDate);
                boolean isTaskActStartDateSame    = taskActProgTaskActStDateVal.equalsIgnoreCase(calculatedActStartDate);
                boolean isTaskActFinishDateSame    = taskActProgTaskActFnDateVal.equalsIgnoreCase(calculatedActFinishDate);
                boolean isTaskPercentCompleteSame    = taskActPercentCompleteVal.equalsIgnoreCase(calculatedPercentComplete);

                StringBuilder actionHTML = new StringBuilder();
                actionHTML.append(sSyncPassiveSubtaskRel + " : ");
                boolean showActionLink = true;
                if (!isTaskStartDateSame || !isTaskFinishDateSame || !isTaskActStartDateSame || !isTaskActFinishDateSame || (!isTaskPercentCompleteSame)) {
                    if (!isTaskStartDateSame) {
                        actionHTML.append("'" + sEstimatedStartDate + "'");
                        actionHTML.append(", ");
                    }
                    if (!isTaskFinishDateSame) {
                        actionHTML.append("'" + sEstimatedFinishDate + "'");
                        actionHTML.append(", ");
                    }

                    if (!isTaskActStartDateSame) {
                        actionHTML.append("'" + sActualStartDate + "'");
                        actionHTML.append(", ");
                    }

                    if (!isTaskActFinishDateSame) {
                        // For a gate that has no actual finish yet, a difference in actual finish
                        // alone replaces the whole message with the gate notice and drops the sync
                        // link. Any other difference keeps the normal list of attribute names.
                        if (isGate && ProgramCentralUtil.isNullString(taskActProgTaskActFnDateVal)) {
                             if(isTaskStartDateSame
                                 && isTaskFinishDateSame
                                 && isTaskActStartDateSame
                                 && isTaskPercentCompleteSame){
                                 actionHTML = new StringBuilder();
                                 actionHTML.append(sSyncGatePassiveSubtaskRel);
                                 actionHTML.append(", ");
                                 showActionLink = false;
                             }else{
                                 actionHTML.append("'" + sActualFinishDate + "'");
                                 actionHTML.append(", ");
                             }
                            
                        } else {
                            actionHTML.append("'" + sActualFinishDate + "'");
                            actionHTML.append(", ");
                        }
                    }

                    if (!isTaskPercentCompleteSame) {
                        actionHTML.append("'" + sPercentComplete + "'");
                        actionHTML.append(", ");
                    }

                    String syncTitle = actionHTML.toString();

                    // Every mismatch branch appends ", ", and this block runs only when at least
                    // one value differs, so a trailing separator always exists to cut. Example:
                    // "Sync : 'Estimated Start Date', 'Percent Complete', " becomes "Sync :
                    // 'Estimated Start Date', 'Percent Complete'".
                    syncTitle = syncTitle.substring(0, syncTitle.lastIndexOf(", "));
                    StringBuilder syncActionHTML=new StringBuilder();
                    if(showActionLink){
                        syncActionHTML.append("<a href=\"javascript:syncPassiveProject('"+currentObjectId+"')\">");
                        syncActionHTML.append("<img src=\"../programcentral/images/iconSyncChanges.gif\""+" title=\"" + syncTitle + "\"/></a>");
                    }else{
                        syncActionHTML.append("<img src=\"../programcentral/images/iconSyncChanges.gif\""+" title=\"" + syncTitle + "\"/>");
                    }

                    // No sync icon is shown without modify access, or when the task already has
                    // both actual dates.
                    if ( !access || actualStatusExists) {
                    	actionsList.add("");
                    } else {
                    	actionsList.add(syncActionHTML.toString());
                    }
                } else {
                    actionsList.add(noActionHTML.toString());
                }
            } else if (showComand) {
                StringBuilder actionHTML=new StringBuilder();
                boolean hasCompletePassiveState = "Complete".equalsIgnoreCase(busObject.getSelectData("to[Passive Subtask].from.current"));

                String currentState = busObject.getSelectData("current");
                boolean isHold = "Hold".equalsIgnoreCase(currentState) ? true : false;
                boolean isCancel = "Cancel".equalsIgnoreCase(currentState) ? true : false;
                // Switching to an active project needs a project object and modify access. The
                // owning task must not be Complete, and the project must not be on Hold or
                // Cancelled.
                if (isProject && access && !hasCompletePassiveState && !isHold && !isCancel) {
                    Map selectedPrjInfo = (Map)busProjectInfo.get(selectedPrjId);

                    boolean isTopSubTask = false;

                    // The owning task's entry exists only if it is itself a row of this page. The
                    // switch link is offered only when that owner has exactly one passive subtask.
                    if(null!=selectedPrjInfo){
                        StringList strListPro = (StringList)selectedPrjInfo.get(passiveSubtaskToIdSelect);
                        isTopSubTask = strListPro.size() == 1 ? true : false;

                    }else if(selectedPrjId.equalsIgnoreCase(gotoLevel) && objectListSize==1){
                        isTopSubTask = true;
                    }

                    if(isTopSubTask){
                        actionHTML.append("<a href=\"javascript:switchPassiveToActiveProject('"+selectedPrjObjectId+"','"+currentObjectId+"','"+selectedPrjId+"')\">");
                        actionHTML.append("<img src=\"../programcentral/images/PassivePrj-32.png\""+" title=\"" + sPMCPassiveSwitchProject+ "\"/></a>");
                    }
                }
                // A cancelled project can always be removed. Otherwise removal needs both modify
                // and from-disconnect access.
                if ((access && disconnect) || isCancel) {
                    actionHTML.append("<a href=\"javascript:removePassiveProject('"+selectedPrjObjectId+"')\">");
                    actionHTML.append("<img src=\"../common/images/iconActionGenericRemove.png\""+" title=\"" + sPMCPassiveRemoveProject+ "\"/></a>");
                }

                actionsList.add(actionHTML.toString());
            } else {
                actionsList.add("");
            }
        }
        return actionsList;
    }
    /**
     * Returns the ids to exclude from the passive project search: the project
     * itself and every project space below its project.
     */
    @ExcludeOIDProgramCallable
    public StringList getExcludeOIDForPassiveProjectSearch(Context context,String[] args)throws Exception{
        StringList excludeOIDList=new StringList();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String projectOID = (String) programMap.get("objectId");

        StringList objectSelects = new StringList(2);
        objectSelects.addElement(SELECT_ID);
        objectSelects.addElement(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);

        String Dump                       = ",";
        StringList paramList;

        String command = "print bus $1 select $2 dump";

        String projectOIDVal    =projectOID;
        // The print uses the dump format, whose default separator is a comma, so the first field
        // is the project id. If it is empty, the passed object id is used as is.
        String multipeID        = MqlUtil.mqlCommand(context, true , true,  command, true,  projectOIDVal,ProgramCentralConstants.SELECT_PROJECT_ID);
        paramList = StringUtil.split(multipeID, Dump);
        if(paramList!=null && paramList.size()>0){
            String id = (String) paramList.get(0);
            if(ProgramCentralUtil.isNotNullString(id)){
                projectOIDVal = id;
            }
        }           
        ProjectSpace projectSpace = new ProjectSpace(projectOIDVal);

        // Recursion level 0 expands all levels, following both subtask and passive subtask links
        // downward from the project.
        MapList relatedObjectList = projectSpace.getRelatedObjects(context,
                                                                   RELATIONSHIP_SUBTASK+ "," + ProgramCentralConstants.RELATIONSHIP_PASSIVE_SUBTASK,                 // relationship pattern
                                                                   TYPE_PROJECT_MANAGEMENT,                   // object pattern
                                                                   objectSelects,                          // object selects
                                                                   new StringList(),                          // relationship selects
                                                                   false,                                  // to direction
                                                                   true,                                   // from direction
                                                                   (short) 0,                              // recursion level
                                                                   null,                                   // object where clause
                                                                   null,                                   // relationship where clause
                                                                   0);


        Map objectInfo;
        for (Iterator itrChild = relatedObjectList.iterator(); itrChild.hasNext();){
            objectInfo = (Map) itrChild.next();
            String isProjectSpace        = (String)objectInfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
            if("true".equalsIgnoreCase(isProjectSpace)){
                excludeOIDList.add((String)objectInfo.get(SELECT_ID));
            }
        }
        // The object id passed in is always excluded, even when it was resolved to a different
        // project above.
        excludeOIDList.add(projectOID);
        return excludeOIDList;
    }
  /**
   * Returns the tasks of the project that have passive subtasks, each
   * followed by its read-only passive subtask rows.
   */
  @ProgramCallable
	public MapList getPassiveSubtasks(Context context,String[] args) throws Exception
    {
        HashMap programMap            = (HashMap) JPO.unpackArgs(args);
        String projectOID             = (String) programMap.get("objectId");
        String selectedProgram        = (String) programMap.get("selectedProgram");
        String table                  = (String) programMap.get("selectedTable");
        String effortFilter           = (String) programMap.get("PMCWBSEffortFilter");
        invokeFromODTFile=(String)programMap.get("invokeFrom");
        MapList resultList = new MapList();
        
        int level = 0;
        ProjectSpace project = new ProjectSpace(projectOID); 
        String fromPassiveSubtaskTo = "from["+ ProgramCentralConstants.RELATIONSHIP_PASSIVE_SUBTASK +"].to.id";
        StringList objectSelects = new StringList(3);
	    objectSelects.addElement(SELECT_ID);
        objectSelects.addElement("physicalid");
        objectSelects.addElement(fromPassiveSubtaskTo);
        java.util.List relationshipPatterns = new ArrayList();
        relationshipPatterns.add(fromPassiveSubtaskTo);
        // Level 0 reads the whole structure. The select also acts as the relationship pattern that
        // pulls in each task's passive subtask target ids.
        MapList relatedObjectList = project.getObjectListFromPAL(context, objectSelects, (short)level, relationshipPatterns);
        int objectListSize = relatedObjectList.size();

        for (int i = 0; i < objectListSize; i++) {
            Map subtaskMap = (Map) relatedObjectList.get(i);
            StringList toIdsList = (StringList)subtaskMap.get(fromPassiveSubtaskTo);
            // A task with passive subtasks becomes a non-selectable level 1 row. Each non-empty
            // target id follows it as a read-only level 2 leaf.
            if(toIdsList!=null && toIdsList.size()>0){
                subtaskMap.put("disableSelection", "true");
                subtaskMap.put("level","1");
                resultList.add(subtaskMap);
                for (Iterator iterator = toIdsList.iterator(); iterator.hasNext();) {
                     String toId = (String) iterator.next();
                    if(ProgramCentralUtil.isNotNullString(toId)){
                     Map dataMap = new HashMap();
                     dataMap.put("id", toId);
                     dataMap.put("level", "2");
                     dataMap.put("hasChildren", "false");
                     // The empty seqId marks these as passive rows, so getActionsColumn gives them
                     // links rather than a sync icon.
                     dataMap.put("seqId", "");
                     dataMap.put("direction", "from");
                     dataMap.put("disableSelection", "true");
                     dataMap.put("RowEditable", "readonly");
                     resultList.add(dataMap);
                    }
                }
            }
        }
        
        //No objects from the project list: read the passive subtasks of the object itself
        if (objectListSize == 0) {
			Map curRelatedObject = new HashMap();		    
            BusinessObjectWithSelectList busObjectList = null;
			if("TestCase".equalsIgnoreCase(invokeFromODTFile)){
	            busObjectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{projectOID}, objectSelects,true);
	            } else {
	            busObjectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[]{projectOID}, objectSelects);
	            }
			 BusinessObjectWithSelect busObject = null;
			// One id was requested, so exactly one result is read.
			busObject = (BusinessObjectWithSelect)busObjectList.get(0);
			Map copyRelObjects = new HashMap();
			for (Iterator iterator = objectSelects.iterator(); iterator.hasNext();) {
				String busStmt = (String) iterator.next();
				if(fromPassiveSubtaskTo.equalsIgnoreCase(busStmt)){
					StringList stringList = (StringList) busObject.getSelectDataList(busStmt);
					copyRelObjects.put(busStmt,stringList);
				} else {
					copyRelObjects.put(busStmt,busObject.getSelectData(busStmt));
				}
			
			}
        	StringList toIdsList = (StringList)copyRelObjects.get(fromPassiveSubtaskTo);
        	if(toIdsList!=null && toIdsList.size()>0){
        		for (Iterator iterator = toIdsList.iterator(); iterator.hasNext();) {
        			String toId = (String) iterator.next();
        			if(ProgramCentralUtil.isNotNullString(toId)){
        				copyRelObjects.put("disableSelection", "true");
        				Map dataMap = new HashMap();
        				dataMap.put("id", toId);
        				dataMap.put("level", "1");
        				dataMap.put("hasChildren", "false");
        				dataMap.put("seqId", "");
        				dataMap.put("direction", "from");
        				dataMap.put("disableSelection", "true");
        				dataMap.put("RowEditable", "readonly");
        				resultList.add(dataMap);
		}
        	
        	}
        }
        }
        
		return resultList;
    }

    /**
     * Returns the translated dependency type of each related object.
     *
     * @param context
     *        the eMatrix <code>Context</code> object
     * @param args
     *        packed map holding the "objectList" of related objects
     * @return task dependency
     * @throws Exception
     *         if the operation fails
     */

    @SuppressWarnings("unchecked")
    public Object getTaskDependency(Context context, String[] args) throws Exception {
        final StringList dependencyTypeRangeValueList = new StringList();
        final StringList dependencyDisplayValues = new StringList();
        final HashMap programMap = (HashMap)JPO.unpackArgs(args);
        final String objectId = (String)programMap.get("objectId");
        final String languageStr = context.getSession().getLanguage();
        final MapList objectList = (MapList)programMap.get("objectList");
        final Iterator relatedObjectsItr = (Iterator)objectList.iterator();

        while (relatedObjectsItr.hasNext()) {
            final Map relatedObjectMap = (Map)relatedObjectsItr.next();
            final String displayDependencyType     = (String)relatedObjectMap.get("dependency");
            // A missing or null dependency becomes "", which keeps one entry per row in objectList
            // order.
            final String dependencyType = ProgramCentralUtil.isNotNullString(displayDependencyType)? (String)displayDependencyType : "";
            final StringBuffer dependencyBuffer = new StringBuffer("");
            dependencyBuffer.append(dependencyType);
            dependencyTypeRangeValueList.add(dependencyBuffer.toString());
        }

        // Each stored value is translated through the range of the Dependency Type attribute into
        // the session language.
        return i18nNow.getAttrRangeI18NStringList(PropertyUtil.getSchemaProperty(context, "attribute_DependencyType"), dependencyTypeRangeValueList,languageStr);
    }

  /**
   * <Description>Show the WBS tasks of Independent tree.</Description>
   * @param context - programParams - passed through table using fieldname and value.
   * @return  - MapList
   * @throws MatrixException
   */
 @ProgramCallable
 @SuppressWarnings("unchecked")
 public MapList getWBSIndependentTaskList(Context context, String[] args) throws MatrixException
 {
  try{          
   HashMap programParams = (HashMap)JPO.unpackArgs(args);
   String objectId = (String) programParams.get("selectedTaskId");
   String parentWBSId = (String) programParams.get("objectId");
   String expandLevel = (String) programParams.get("expandLevel");
   invokeFromODTFile = (String) programParams.get("invokeFrom");
   MapList objectList = new MapList();
   // The expand level arrives as text and is turned into the short depth that getWBSTasks expects.
   final short RELATIONSHIP_SUBTASK_OBJECTLIST=ProgramCentralUtil.getExpandLevel(expandLevel);
   objectList = getWBSTasks(context, parentWBSId, DomainConstants.RELATIONSHIP_SUBTASK , RELATIONSHIP_SUBTASK_OBJECTLIST);

   final MapList predecessorsInfoList;
   Task selectedTaskDO = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
   selectedTaskDO.setId(objectId);
   StringList busSelects = new StringList(1);
   StringList relSelects = new StringList(1);
   busSelects.add(DomainConstants.SELECT_ID);
   relSelects.add(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
   MapList busPreSuccList = selectedTaskDO.getPredecessors(context, busSelects, relSelects, null);

   // This array runs parallel to objectList. A row with no id leaves a null entry here, and that
   // row is removed later.
   String prerequisiteTaskIds[] = new String[objectList.size()];
   for(int k=0;k<objectList.size();k++) {
    Map prerequisiteTask = (Map)objectList.get(k);
    prerequisiteTaskIds[k] = (String)prerequisiteTask.get(DomainConstants.SELECT_ID);
   }

   StringList selectList = new StringList();
   selectList.add(DomainConstants.SELECT_TYPE);
   BusinessObjectWithSelectList taskObjectList = BusinessObject.getSelectBusinessObjectData(context, prerequisiteTaskIds, selectList);
   Map preTaskTypeMap = new HashMap();
   for(int i=0,size=taskObjectList.size();i<size;i++){
    BusinessObjectWithSelect busWithSel = (BusinessObjectWithSelect)taskObjectList.get(i);
    preTaskTypeMap.put(prerequisiteTaskIds[i], busWithSel.getSelectData(DomainConstants.SELECT_TYPE));
   }

   Map taskPredecessorDependencyTypesMap=new HashMap();
   for(int i=0;i<busPreSuccList.size();i++){
    Map taskDetail = (Map)busPreSuccList.get(i);
    String predecessorId = (String)taskDetail.get(DomainConstants.SELECT_ID);
    String predecessorDependencyType = (String)taskDetail.get("attribute[Dependency Type].value");
    if(taskPredecessorDependencyTypesMap.containsKey(predecessorId)){
     ((ArrayList)taskPredecessorDependencyTypesMap.get(predecessorId)).add(predecessorDependencyType);
    }else{
     ArrayList dependencyTypes = new ArrayList();
     dependencyTypes.add(predecessorDependencyType);
     taskPredecessorDependencyTypesMap.put(predecessorId, dependencyTypes);
    }
   }

   Set keySet = taskPredecessorDependencyTypesMap.keySet();
   final StringList predecessorsInfoSelectString = new StringList();
   predecessorsInfoSelectString.add(DomainConstants.SELECT_ID);
   predecessorsInfoSelectString.add(Task.SELECT_NAME);
   // Ids of the selected task's parents. A row whose id is in this list can't be selected, but
   // only while the selected task has at least one predecessor, because busPreSuccList.isEmpty()
   // short-circuits that check.
   predecessorsInfoList=selectedTaskDO.getParentInfo(context, 0, predecessorsInfoSelectString);   

   final StringList finishFinishList = new StringList();
   String successorId = "";
   for (Iterator iterator = predecessorsInfoList.iterator(); iterator.hasNext();) {
    Map findPredeccessorInfoMap = (Map) iterator.next();
    successorId = (String) findPredeccessorInfoMap.get("id");
    finishFinishList.add(successorId);
   }

   MapList successorsInfoList=null;
   // Ids of the selected task's children. These rows are always disabled.
   successorsInfoList=Task.getTasks(context, selectedTaskDO, 0, predecessorsInfoSelectString,null);
   StringList childIds_ = new StringList();
   for (Iterator iterator = successorsInfoList.iterator(); iterator.hasNext();) {
    Map findSuccessorInfoMap = (Map) iterator.next();
    successorId = (String) findSuccessorInfoMap.get("id");
    childIds_.add(successorId);
   }

   // Rows whose type is a Project Space or Project Concept subtype stay disabled, even when every
   // other rule would allow them.
   final StringList DISALLOWED_TASK_CONTEXT_TYPES = ProgramCentralUtil.getSubTypesList(context,
     DomainConstants.TYPE_PROJECT_SPACE);
   final StringList DISALLOWED_CONCEPT_TYPES = ProgramCentralUtil.getSubTypesList(context,
     DomainConstants.TYPE_PROJECT_CONCEPT);

   // Rows with no id are collected here and removed after the loop, so the loop's indices don't
   // shift while it runs.
   ArrayList indicesToDelete = new ArrayList();
   for (int i = 0; i < objectList.size(); i++) {
    Map objectDetails = (Map) objectList.get(i);
    String objectListId = (String) objectDetails.get(DomainConstants.SELECT_ID);
    String objectListName = (String) objectDetails.get(Task.SELECT_NAME);
    String objectType = (String) preTaskTypeMap.get(objectListId);

    if (ProgramCentralUtil.isNullString(objectListId)){
     indicesToDelete.add(i);
    } else{
     ArrayList dependencyTypes = new ArrayList();
     if (keySet.contains(objectListId)){
       dependencyTypes = (ArrayList) taskPredecessorDependencyTypesMap.get(objectListId);
     }
     // A task already linked with all four dependency types, a parent or a child can't be selected
     if (!objectId.equals(objectListId) && 4 != dependencyTypes.size() && (busPreSuccList.isEmpty() || !finishFinishList.contains(objectListId)) && !childIds_.contains(objectListId)) {
      // An empty string marks a row as selectable, and "true" disables it. getTaskSlackTime reads
      // this same key.
      objectDetails.put("disableSelection", (!DISALLOWED_TASK_CONTEXT_TYPES.contains(objectType) && !DISALLOWED_CONCEPT_TYPES.contains(objectType) ? "" :"true"));
     } else {
      objectDetails.put("disableSelection", "true");
     }
    }
   }   
   // Remove from the end so the remaining indices stay valid
   for (int i = indicesToDelete.size() - 1; i >= 0; i--) {
    objectList.remove(((Integer) indicesToDelete.get(i)).intValue());
   }
   return objectList;

  } catch(Exception e) {

   throw new MatrixException(e);
  }
 }

    /**
     * Builds the lag time cell of each related object.
     *
     * @param context
     * @param args
     * @return the cell values
     * @throws Exception
     */
    @SuppressWarnings({ "unchecked" })
    public Object getTaskSlackTime(Context context, String[] args) throws Exception {
        final StringList cellValuesList = new StringList();
        final StringList displayValues = new StringList();
        final HashMap programMap = (HashMap)JPO.unpackArgs(args);
        final Map paramList = (Map)programMap.get("paramList");
        final String objectId = (String)programMap.get("objectId");
        final MapList objectList = (MapList)programMap.get("objectList");
        final String languageStr = (String)paramList.get("languageStr");
        final String selectedTable = (String)paramList.get("selectedTable");
        String disabled = "";
        Iterator relatedObjectsItr = objectList.iterator();
        StringBuffer cellValue = new StringBuffer();
        String lagTimeUnitName = null;
        AttributeType lagTimeAttributeType = new AttributeType (DependencyRelationship.ATTRIBUTE_LAG_TIME);
        UnitList units=null;
        boolean reportFormat = false;
        // Any non-null reportFormat switches the cell to plain "lag unit" text instead of form
        // controls.
        if((String)paramList.get("reportFormat")!=null){
         reportFormat = true;
        }
        boolean isTableTask=true;
        if (!"PMCAddTaskDependencyTable".equals(selectedTable)){
         isTableTask=false;
        }
        
        try {
         // Unit choices come from the dimension of the Lag Time attribute. If there is no
         // dimension, or the lookup fails, the list is empty: no options are rendered and the
         // report label stays blank.
         Dimension timeDimension = lagTimeAttributeType.getDimension(context);
         if(timeDimension == null){
              units = new UnitList();
         }else{
              units = timeDimension.getUnits(context);
          }
        } catch (Exception e){
            // Fall back to an empty unit list.
            units = new UnitList();
        }

        while (relatedObjectsItr.hasNext()) {
            final Map relatedObjectMap = (Map)relatedObjectsItr.next();
            XSSUtil.encodeForHTML(context, (String)relatedObjectMap.get(DomainConstants.SELECT_ID));
            disabled = XSSUtil.encodeForHTML(context, (String)relatedObjectMap.get("disableSelection"));
            // Disabled rows still get an empty cell, so the returned list stays aligned with
            // objectList.
            if ("true".equalsIgnoreCase(disabled)) {
                cellValuesList.add("");
                continue;
            }
            final String connectionId = XSSUtil.encodeForHTML(context, (String)relatedObjectMap.get("id[connection]"));
            String level = (String)relatedObjectMap.get("level");
            String lagTime = "";
            String lagTimeUnit = "";
            if ("0".equals(level) && isTableTask ){
                cellValue.append(lagTime);
            }
            else{
            // Only outside PMCAddTaskDependencyTable is the stored lag read. In that table the
            // input starts empty and no unit is preselected.
            if(!isTableTask){
                 lagTime = (String)relatedObjectMap.get("lagTime");
                 lagTime = XSSUtil.encodeForHTML(context, lagTime);
                 lagTime = ProgramCentralUtil.isNotNullString(lagTime)? lagTime : "";
                 lagTimeUnit = (String)relatedObjectMap.get("lagTimeUnit");
                 lagTimeUnit = ProgramCentralUtil.isNotNullString(lagTimeUnit)? lagTimeUnit: "";
             }
            // Positive lags get an explicit sign: "3" becomes "+3", while "-2" and "0" stay as
            // they are.
            if(!isTableTask && !"".equals(lagTime) && lagTime.charAt(0)!='-' && !lagTime.equals("0"))
                lagTime = "+"+lagTime;
            cellValue = new StringBuffer();
            if(reportFormat){
             String lagTimeUnitTemp = "";
             // The stored unit name is matched to its display label. If nothing matches, the text
             // ends with a bare space, for example "+3 ".
             for (int i=0;i<units.size();i++)
             {
              Unit unit = (Unit)units.get(i);
              if(lagTimeUnit.equals(unit.getName())){
               lagTimeUnitTemp=unit.getLabel();
              }
             }

             cellValue.append(lagTime);
             cellValue.append(" ");
             cellValue.append(lagTimeUnitTemp);

            }else {
            // Both controls are named after the connection id as lag_<id> and unit_<id>. The page
            // scripts validLagTime and checkDurationKeyword are passed that same id.
            cellValue.append("<input type=\"text\" name=\"lag_");
            cellValue.append(connectionId);
            cellValue.append("\" id=\"lag_");
            cellValue.append(connectionId);
            cellValue.append("\" size=\"9\" value=\"");
            cellValue.append(lagTime);
            cellValue.append("\" onChange = \"validLagTime(this,'"+connectionId+"')\"/>");
            cellValue.append(" ");
            cellValue.append("<select name=\"").append("unit_").append(connectionId).append("\" id=\"").append("unit_").append(connectionId).append("\" onchange=\"checkDurationKeyword('"+connectionId+"')\">");
            for (int i=0;i<units.size();i++)
            {
             Unit unit = (Unit)units.get(i);
             String label = "";

             String unitName = unit.getLabel();
             // Only units labelled Days or Hours get translated text. Any other unit still
             // produces an option, but with empty text.
             if ("Days".equals(unitName)){
              label = ProgramCentralUtil.getPMCI18nString(context,
              "emxProgramCentral.DurationUnits.Days", context.getSession().getLanguage());
             }
             else if ("Hours".equals(unitName)){
              label = ProgramCentralUtil.getPMCI18nString(context,
              "emxProgramCentral.DurationUnits.Hours", context.getSession().getLanguage());
             }
             cellValue.append("<option value=\"").append(unit.getName()).append("\"")
             .append((lagTimeUnit.equals(unit.getName()) ? " selected='selected'" : ""))
             .append(">")
             .append(label)
             .append("</option>");
            }
            cellValue.append("</select>");
            }
            }
            cellValuesList.add(cellValue.toString());
        }

        return cellValuesList;
    }

    /**
     * One checkbox per row, named selectedIds, whose value is the row's object id.
     */
    public Object displayTaskDependencyCheckbox(Context context, String[] args) throws Exception {

        final StringList columnValueList = new StringList();
        final HashMap programMap = (HashMap)JPO.unpackArgs(args);
        final String objectId = (String)programMap.get("objectId");
        final MapList objectList = (MapList)programMap.get("objectList");
        final Iterator relatedObjectsItr = objectList.iterator();
        StringBuffer checkBoxHTML = new StringBuffer();
        Map relatedObjectMap = null;
        String rowId = "";
        while (relatedObjectsItr.hasNext()) {
            relatedObjectMap = (Map)relatedObjectsItr.next();
            rowId = (String)relatedObjectMap.get(DomainConstants.SELECT_ID);
            checkBoxHTML = new StringBuffer("<input type=\"checkbox\" name=\"selectedIds\"");
            checkBoxHTML.append(" value=\"");
            checkBoxHTML.append(rowId);
            checkBoxHTML.append("\" ");
            checkBoxHTML.append("onclick=\"doCheckboxClick(this); doSelectAllCheck(this)\"");
            checkBoxHTML.append(">");
            columnValueList.add(checkBoxHTML.toString());
        }

        return columnValueList;
    }

    /**
     * For project templates, only an owner or co-owner may edit, and not once the template is
     * Released or Obsolete. Any other object falls through to its modify access.
     */
    public Boolean hasTaskDepednecyEditAccess(Context context, String[] args) throws Exception {
        final HashMap programMap = (HashMap)JPO.unpackArgs(args);
        final String objectId = (String)programMap.get("objectId");
        StringList slSelectables = new StringList();
        slSelectables.add("current.access[modify]");
        slSelectables.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        slSelectables.add(ProgramCentralConstants.SELECT_PROJECT_STATE);
        slSelectables.add(ProgramCentralConstants.SELECT_PROJECT_ID);

        DomainObject doSelectedProject = DomainObject.newInstance(context, objectId);
        Map mpResult= doSelectedProject.getInfo(context, slSelectables);
        String accessMode = (String)mpResult.get("current.access[modify]");
        String strProjectType = (String) mpResult.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        String strProjectState = (String) mpResult.get(ProgramCentralConstants.SELECT_PROJECT_STATE);
        String strProjectId = (String) mpResult.get(ProgramCentralConstants.SELECT_PROJECT_ID);

        if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(strProjectType)){
            ProjectTemplate projectTemplate = (ProjectTemplate)DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_TEMPLATE,"Program");
            if(!projectTemplate.isOwnerOrCoOwner(context, strProjectId)) {
                return Boolean.valueOf(false);
            } else {
                if("Released".equalsIgnoreCase(strProjectState) || "Obsolete".equalsIgnoreCase(strProjectState)) {
                    return Boolean.valueOf(false);
                }
            }
         }
        // Boolean.valueOf(String) is true only for "true" in any case. A null or other value
        // denies access.
        return Boolean.valueOf(accessMode);
    }

    /**
     * The finish trigger and the start trigger below do the same thing: both promote the
     * successors of the object whose id is args[0].
     */
    public void triggerNotifyFinishDependentTaskAction(Context context, String[] args) throws Exception {
        DebugUtil.debug("Entering triggerNotifyDependentTaskAction");
        String id = args[0];
        String strCurrentState = args[1];
        String strNewState =args[2];
        ProjectSpace.promoteSuccessor(context, id);
        DebugUtil.debug("Exiting Task triggerNotifyDependentTaskAction");
    }

    public void triggerNotifyStartDependentTaskAction(Context context, String[] args) throws Exception {
        DebugUtil.debug("Entering triggerNotifyDependentTaskAction");
        String id = args[0];
        String strCurrentState = args[1];
        String strNewState =args[2];
        ProjectSpace.promoteSuccessor(context, id);
        DebugUtil.debug("Exiting Task triggerNotifyDependentTaskAction");
    }

    /**
     * True only when mode is exactly "view". A missing mode gives false.
     */
    public boolean showViewFields(Context context, String[] args) throws Exception {
          boolean isShowViewFields = false;
          String strMode = "";
          HashMap paramMap = (HashMap) JPO.unpackArgs(args);

          strMode = (String) paramMap.get("mode") ;
          if("view".equals(strMode)){
              isShowViewFields = true;
          }

          return isShowViewFields;
        }

    /**
     * True only when mode is exactly "edit". A missing mode gives false.
     */
    public boolean showEditFields(Context context, String[] args) throws Exception {
          boolean isShowEditFields = false;
          String strMode = "";
          HashMap paramMap = (HashMap) JPO.unpackArgs(args);

          strMode = (String) paramMap.get("mode") ;
          if("edit".equals(strMode)){
              isShowEditFields = true;
          }

          return isShowEditFields;
        }
    /**
     * Returns the task owner as "Last, First". A missing name part shows up as the text "null".
     */
    public String getOwnerName(Context context, String[] args)
        throws Exception {
          Task task = (Task)DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
          HashMap programMap = (HashMap)JPO.unpackArgs(args);
          HashMap paramMap = (HashMap)programMap.get("paramMap");
          String taskId  = (String)paramMap.get("objectId");
          
          Person person = (Person)DomainObject.newInstance(context, DomainConstants.TYPE_PERSON);
          task.setId(taskId);
          String personUserName = (String)task.getInfo(context, DomainConstants.SELECT_OWNER);
          // The owner is stored as a user name, so it is resolved to its Person object to read the
          // names.
          String objectId = Person.getPerson(context, personUserName).getId();
          person.setId(objectId);
          StringList selects = new StringList(2);
          selects.add(Person.SELECT_LAST_NAME);
          selects.add(Person.SELECT_FIRST_NAME);
          Map personMap = person.getInfo(context, selects);
          String lastName = (String)personMap.get(Person.SELECT_LAST_NAME);
          String firstName = (String)personMap.get(Person.SELECT_FIRST_NAME);
          return lastName + ", "+ firstName;
    }
    /**
     * The unit is always the translated Days label. An actual duration of 5 gives "5 " followed by
     * that label.
     */
    public String getActualDuration(Context context, String[] args)
    throws Exception {
    HashMap programMap = (HashMap)JPO.unpackArgs(args);
      HashMap paramMap = (HashMap)programMap.get("paramMap");
      String taskId  = (String)paramMap.get("objectId");
      Task task = (Task)DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"Program");
      task.setId(taskId);
      String actualDuration = (String)task.getInfo(context,Task.SELECT_TASK_ACTUAL_DURATION);
      String durationType = ProgramCentralUtil.getPMCI18nString(context,
    "emxProgramCentral.DurationUnits.Days", context.getSession().getLanguage());
      return actualDuration + " " + durationType;
    }
    /**
     * Denied only when the parent project's type is Project Template. A null type allows access.
     */
    public boolean hasAccessToExternalTask(Context context, String[] args) throws Exception{
      HashMap programMap = (HashMap) JPO.unpackArgs(args);
      String objectId = (String) programMap.get("objectId");
      DomainObject doObj = (DomainObject) DomainObject.newInstance(context, objectId);
      HashMap parentMap = (HashMap)getParentProjectMap(context,doObj);
      String type =(String) parentMap.get("type");
      if(type!=null && type.equalsIgnoreCase(DomainConstants.TYPE_PROJECT_TEMPLATE)){
        return false;
      }
      return true;
    }

    public void updateOwner(Context context, String[] args)
      throws Exception {
      //Variable Declaration
      String newOwner = null;
      String newOwnerId = null;
      MapList assignmentList;

      //Variable Initialization
      HashMap programMap = (HashMap)JPO.unpackArgs(args);
      HashMap paramMap = (HashMap)programMap.get("columnMap");
      HashMap hmRequestMap = (HashMap)programMap.get("paramMap");
      String parentId = (String)hmRequestMap.get("objectId");
      newOwner = (String)hmRequestMap.get("New Value");
      Task task = (Task)DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
      task.setId(parentId);
      DomainObject newOwnerDObj =null;
      // "New Value" is first tried as a person name. If that lookup throws, it is treated as an
      // object id instead.
      try{
          newOwnerDObj = PersonUtil.getPersonObject(context,newOwner);
      }catch(Exception ex){
          newOwnerDObj = DomainObject.newInstance(context,newOwner);
      }
      
      // Despite its name, newOwnerId holds the person's name, which is what setOwner receives.
      newOwnerId = newOwnerDObj.getInfo(context, DomainConstants.SELECT_NAME);

      // Task management objects and project management objects are handled on separate paths. An
      // object of any other kind keeps its owner unchanged.
      if (task.isKindOf(context,DomainObject.TYPE_TASK_MANAGEMENT)){
        String strCurrentOwner = task.getInfo(context,DomainConstants.SELECT_OWNER);
        String strCurrentOwnerId = null;
        boolean isAssignee = false;
        boolean isOwner = false;
        StringList objectSelectables = new StringList(2);
        StringList relSelectables = new StringList(2);
        objectSelectables.add(DomainConstants.SELECT_ID);
        objectSelectables.add(DomainConstants.SELECT_NAME);
        relSelectables.add("id[connection]");
        assignmentList = task.getAssignees(context, objectSelectables, relSelectables,null);

        for(Iterator iterator = assignmentList.iterator(); iterator.hasNext();){
          Map mapAssignmentInfo = (Map)iterator.next();
          if(newOwner.equals((String) mapAssignmentInfo.get(DomainConstants.SELECT_ID)))
        	  isAssignee = true;
          if(strCurrentOwner.equals((String) mapAssignmentInfo.get(DomainConstants.SELECT_NAME)))
          { strCurrentOwnerId=(String) mapAssignmentInfo.get("id[connection]");
        	  isOwner = true;
          }
        }
        task.setOwner(context, newOwnerId);
      }else if(task.isKindOf(context,DomainObject.TYPE_PROJECT_MANAGEMENT)){
        ProjectSpace project = (ProjectSpace)DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_SPACE,"PROGRAM");
        project.setId(parentId);
        project.setOwner(context, newOwnerId);
      }

        }

  /**
   * Always returns an empty string, whatever the arguments.
   */
  public String getProjectRole(Context context, String[] args) throws Exception
    {
            return "";         
        }

	/**
	 * Updates the predecessors of a task from the edited dependency value.
	 *
	 * @param context
	 *            the eMatrix Context object
	 * @param args
	 *            packed map holding paramMap, requestMap and invokeFrom
	 * @return true when the dependencies are updated
	 * @throws Exception
	 *             if the operation fails
	 */
	public boolean updateDependency(Context context, String[] args) throws Exception{

		String language = context.getSession().getLanguage();
		HashMap inputMap			  = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap			  = (HashMap)inputMap.get("paramMap");
		HashMap requestMap			  = (HashMap)inputMap.get("requestMap");
		
		String objectId 			  = (String)paramMap.get("objectId");
		String newValue               = (String)paramMap.get("New Value");
		String oldValue               = (String)paramMap.get("Old Value");
		Map projectTaskMap            = (Map)paramMap.get("projectTaskMap");
		String strCalledFrom 		  = (String)paramMap.get("calledFrom");
		String strProjectId			  = (String)requestMap.get("projectID");
		String srtInvokeFrom 		  = (String)inputMap.get("invokeFrom");

		int iFinishAndScheduled = 0;
		int iWhatIfView         = 0;
		

		DependencyRelationship dr = (DependencyRelationship) DomainRelationship.newInstance(context, RELATIONSHIP_DEPENDENCY);
		boolean isValidToAdd	  = true;
		
		String ESTIMATED_DURATION_KEYWORD = ATTRIBUTE_ESTIMATED_DURATION_KEYWORD;
		String SELECT_ESTIMATED_DURATION_KEYWORD = "attribute[" + ESTIMATED_DURATION_KEYWORD + "]";
		
		// Without projectID in the request, the request's objectId is taken as the project.
		if(ProgramCentralUtil.isNullString(strProjectId)){
			strProjectId = (String)requestMap.get("objectId");
		}
		//Get ProjectId From ParamMap
		StringList slSelectList = new StringList();
		slSelectList.addElement(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
		slSelectList.addElement(ProgramCentralConstants.SELECT_KINDOF_PROJECT_CONCEPT);
        slSelectList.addElement(ProgramCentralConstants.SELECT_PROJECT_ID);
        slSelectList.addElement(ProgramCentralConstants.SELECT_PROJECT_NAME);
        slSelectList.addElement(SELECT_CURRENT);
        
        String[] taskIds = new String[1];
    	taskIds[0] = objectId;
    	
    	Map mTaskInfo = (Map) ProgramCentralUtil.getObjectDetails(context, taskIds, slSelectList, true).get(0);
    	StringList successorStateList = new StringList();
    	
    	String busTaskState = (String)mTaskInfo.get(SELECT_CURRENT);
        String strCurrentProjectName = (String)mTaskInfo.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
        boolean hasProject = ProgramCentralUtil.isNotNullString(strCurrentProjectName);
        String strCurrentTaskProjectId = (String)mTaskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
        // The task's own project id, when present, overrides the id from the request.
        if(ProgramCentralUtil.isNotNullString(strCurrentTaskProjectId)){
        	strProjectId = (String)mTaskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
        }
        
    	//If WhatIf Compare View is opening
		if("WhatIfCompareView".equals(strCalledFrom)){
			iWhatIfView = 1;
		}
		
    	DomainObject dmoWhatIfProject = null;
    	StringList slWithProjectSelect = new StringList(SELECT_TYPE);
		slWithProjectSelect.addElement("attribute[Schedule From]");
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		// Created between push and pop so the user context is restored even if creation throws.
		try {
			ProgramCentralUtil.pushUserContext(context);
			dmoWhatIfProject = DomainObject.newInstance(context,strProjectId);
		}
		finally {
			ProgramCentralUtil.popUserContext(context);
		}
		
		
		Map mWhatIfProjectInfo = (Map) ProgramCentralUtil.getObjectDetails(context, new String[]{strProjectId}, slWithProjectSelect, true).get(0);
		String strSchedulingType = (String) mWhatIfProjectInfo.get("attribute[Schedule From]");
		String strProjectType = (String) mWhatIfProjectInfo.get(SELECT_TYPE);
		String strKindOfProjectSpace = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
		boolean isKindOfTaskManagement =  "TRUE".equalsIgnoreCase((String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT));
		
		String strProjectPhysicalId = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		ProjectSequence projectSeq = new ProjectSequence(context, strProjectPhysicalId);
		Map mFullProjectSeqdata = projectSeq.getSequenceData(context);
		// Maintaining Project Sequence Data throughout process by storing in local variable.
		Map mProjectSeqData = new HashMap<>();
		mProjectSeqData.put(strProjectPhysicalId, mFullProjectSeqdata);
		// Project Schedule
		String strProjectScheduleAttr = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
		
		// Task management projects take the schedule from the task-side attribute. Other projects
		// default to "Auto" when the attribute is unset.
		if (isKindOfTaskManagement) {
			strProjectScheduleAttr = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
		}
		else if (ProgramCentralUtil.isNullString(strProjectScheduleAttr)) {
			strProjectScheduleAttr = "Auto";
		}
		
		
		
		// Finish-date scheduling combined with the What-If view makes predecessors in other
		// projects and external entries on experiments be skipped.
		if("Project Finish Date".equalsIgnoreCase(strSchedulingType)) {
			iFinishAndScheduled = 1;
		}
		
		Map <String, Map<String, Map<String, Object>>> mapOfexistingPredecessors = new HashMap<String, Map<String,Map<String,Object>>>();
        String strPredType = "";
        HashMap<String, String> hmDurationKeywords = new HashMap<String, String>();
        
        MapList successorMap = new MapList();
        
        Map<String, String> taskScheduleMap = new HashMap<String, String>();
        HashMap predecessorStringsToFrame = new HashMap();
        
        ArrayList<String> existingPredArray = new ArrayList<String>();
		StringList slPredecessorSelect =  new StringList(5);
		StringList slPredecessorRelSelect =  new StringList(5);
		slPredecessorSelect.add(SELECT_ID);
		slPredecessorSelect.add(SELECT_NAME);
		slPredecessorSelect.add(SELECT_PROJECT_ID_FROM_TASK);
		slPredecessorSelect.add(SELECT_PREDECESSOR_TYPES);
		slPredecessorSelect.add(SELECT_PROJECT_NAME_FROM_TASK);
		slPredecessorSelect.add("physicalid");
		slPredecessorSelect.add(ProgramCentralConstants.SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID);
		
		slPredecessorRelSelect.add("attribute[Lag Time].inputvalue");
		slPredecessorRelSelect.add("attribute[Lag Time].inputunit");
		slPredecessorRelSelect.add(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
		slPredecessorRelSelect.add(SELECT_ESTIMATED_DURATION_KEYWORD);
		
		// The schedule mode reaches addPredecessors keyed by the edited task id.
		taskScheduleMap.put(objectId, strProjectScheduleAttr);
		
		MapList predecessorList;
		Task task = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
		try {
			task.setId(objectId);
			// Predecessors are read between push and pop so the context is restored even if the
			// read throws.
			ProgramCentralUtil.pushUserContext(context);
			predecessorList = task.getPredecessors(context, slPredecessorSelect, slPredecessorRelSelect, null);
		} finally {
			ProgramCentralUtil.popUserContext(context);
		}

		Iterator itr 		    = predecessorList.iterator();
		StringList strProjectPredNameStrList = new StringList();
		try {

			// With no new value nothing is changed, but the id set is still cached below.
			if(newValue!=null){
			      while(itr.hasNext()){  //Generates Dependency String for existing Predecessors
			    	  Map objectMap 				  = (Map)itr.next();
			    	  String strPredId 				  = (String) objectMap.get(SELECT_ID);

			    	  String strPredPhysicalId 		  = (String) objectMap.get("physicalid");
			    	  String strPredProjectAccessKeyPhysicalId = (String) objectMap.get(ProgramCentralConstants.SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID);
			    	  
			    	  // When the predecessor select returns no access key id, it is read from the
			    	  // predecessor with MQL.
			    	  if (ProgramCentralUtil.isNullString(strPredProjectAccessKeyPhysicalId)) {
			    		  strPredProjectAccessKeyPhysicalId = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump",
			    				  true, strPredPhysicalId, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
			    	  }
			    	  String strSequenceNo = "";
			    	  // The predecessor's project sequence is fetched and stored in
			    	  // mProjectSeqData under that project's PAL physical id so the lookup below
			    	  // can find the predecessor's sequence number.
			    	  if (!mFullProjectSeqdata.containsKey(strPredProjectAccessKeyPhysicalId)) {
			    		  projectSeq = new ProjectSequence(context, strPredProjectAccessKeyPhysicalId);
			    		  Map mTempSequence = projectSeq.getSequenceData(context);
			    		  mProjectSeqData.put(strPredProjectAccessKeyPhysicalId, mTempSequence);
			    	  }
			    	  Dataobject dataobject = (Dataobject) ((Map) mProjectSeqData.get(strPredProjectAccessKeyPhysicalId)).get(strPredPhysicalId);
				      // A predecessor missing from the sequence data gets an empty sequence number
				      // in its label.
				      if (dataobject != null) {
				    	  strSequenceNo = (String) dataobject.getDataelements().get("seqId");
				      }
			    	  String strConnectionId 	 = (String)objectMap.get("id[connection]");
			    	  String strProjectId1 		 = (String)objectMap.get(SELECT_PROJECT_ID_FROM_TASK);
			    	  String projectName		 = (String)objectMap.get(SELECT_PROJECT_NAME_FROM_TASK);
			    	  String strDependencyType	 = (String)objectMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			    	  
			    	  if(ProgramCentralUtil.isNullString(projectName)){
			    		  projectName = (String)objectMap.get(SELECT_NAME);
			    	  }
			    	  String strProjectName		 = "";			    	  
			    	  String strMappedStrings	 = "";
			    	  // Existing predecessors are labeled "[project:]sequence:type±lag unit", e.g.
			    	  // "5:FS+2 d" or "Beta:5:FS+2 d". The project prefix appears only when the
			    	  // predecessor's project name differs from the edited task's. The labels are
			    	  // matched verbatim against the entries near the end.
			    	  if(hasProject && !strCurrentProjectName.equalsIgnoreCase(projectName)) {
			    		  strProjectName		 = projectName+":";
			    	  }
			    	  String strLabelBeforeType = strProjectName+strSequenceNo;
			    	  strMappedStrings = strLabelBeforeType+":"+(String)objectMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			    	  
			    	  String lagTime = (String)objectMap.get("attribute[Lag Time].inputvalue");
			    	  double lagTimeDouble = Task.parseToDouble(lagTime);
			    	  
			    	  // Zero lag also gets a "+", and a negative lag keeps its own minus sign.
			    	  if(lagTimeDouble < 0){
			    		  strMappedStrings   = strMappedStrings+lagTime;
			    	  }else{
			    		  strMappedStrings   = strMappedStrings+"+"+lagTime;
			    	  }
			    	  strProjectPredNameStrList.add(strMappedStrings+" "+(String)objectMap.get("attribute[Lag Time].inputunit"));
			    	  // In the What-If compare view of a project scheduled from its finish date,
			    	  // predecessors in other projects are labeled but not tracked, so they are
			    	  // neither modified nor removed below.
			    	  if( (iFinishAndScheduled == 1) && !strProjectId.equals(strProjectId1) && (iWhatIfView == 1) ){
			    		  continue;
			    	  }
			    	  else {
			    		  String strPredDurationKeyword = (String) objectMap.get(SELECT_ESTIMATED_DURATION_KEYWORD);
			    		  successorIdList.add(strPredId); 

			    		  // Existing predecessors are indexed by physical id and then by
			    		  // dependency type. A second connection of the same type to the same task
			    		  // replaces the first here.
			    		  if(!mapOfexistingPredecessors.containsKey(strPredPhysicalId)){
			    			  Map<String, Map<String, Object>> depwiseMap = new HashMap<String, Map<String, Object>>();
			    			  depwiseMap.put(strDependencyType,objectMap);
			    			  mapOfexistingPredecessors.put(strPredPhysicalId, depwiseMap);
			    		  }
			    		  else{
			    			  Map<String, Map<String, Object>>  depwiseMap  = mapOfexistingPredecessors.get(strPredPhysicalId);
			    			  depwiseMap.put(strDependencyType,objectMap);
			    		  }
			    		  hmDurationKeywords.put(strConnectionId, strPredDurationKeyword);
			    		  // Every tracked connection starts in this list. Those matched by an
			    		  // entry are taken out later, and whatever remains is removed from the
			    		  // task.
			    		  existingPredArray.add(strConnectionId);
			    	  }
			      }

			      	// Blank entries from extra commas are skipped, so "1:FS,,2:SS" gives two
			      	// entries.
			      	for(String inputString : newValue.split(",")) {//start calc seq
			      		if(ProgramCentralUtil.isNullString(inputString)) {
			      			continue;
			      		}

			      		String strProjectName			= "";
			      		String strProjectSequenceNumber = "";
			      		String strDependencyName 		= "";
			      		String strlagTime				= "";
			      		boolean isExternalProjectValueAdded = false;

			      		// Colons may have spaces around them. Two parts mean "sequence:type".
			      		// Three parts mean "project:sequence:type" and mark the entry as external,
			      		// e.g. "Alpha : 4 : FS+2".
			      		String [] values = inputString.split(" *: *");
			      		if(values.length == 2) {
			      			strProjectSequenceNumber = values[0].trim();
			      			strDependencyName = values[1].trim();
			      		} else if(values.length == 3) {
			      			strProjectName = values[0].trim();
			      			strProjectSequenceNumber = values[1].trim();
			      			strDependencyName = values[2].trim();
			      			isExternalProjectValueAdded = true;
			      		}

			      		//Validating External dependency value
			      		if((isExternalProjectValueAdded && hasProject && strCurrentProjectName.equalsIgnoreCase(strProjectName) && "0".equalsIgnoreCase(strProjectSequenceNumber))
			      				||	(!isExternalProjectValueAdded && "0".equalsIgnoreCase(strProjectSequenceNumber))) {
			      			String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
				      				"emxProgramCentral.Common.Dependency.InvalidDependencyOnProject", language);
			      			String validStringParam[] = {"SequenceNo"};
			      			String validStringValue[] = {strProjectSequenceNumber} ;
			      			validString = StringResource.format(validString, validStringParam, validStringValue);
			      			throw new FrameworkException(validString);
			      		}
			      		String strSequenceNumber = strProjectSequenceNumber;
			      		// Only names longer than the two-letter type carry a lag, and a bare "FS"
			      		// leaves strlagTime empty. For example, "SS-1.5 h" gives unit h, operator
			      		// "-" and strlagTime "-1.5 h", while "FS+1.256" gives "+1.26 d".
			      		if (strDependencyName.length() > 2) {//validate lagtime
			      			String inputLagUnit = "d";
			      			String strInputLowerCase = strDependencyName.toLowerCase();
			      			if((!strInputLowerCase.contains("d")) && (!strInputLowerCase.contains("h")))
			      			{
			      				strDependencyName += " d";
			      			}
			      			else if(strInputLowerCase.contains("h"))
			      			{
			      				inputLagUnit = "h";
			      			}
			      			String secondPart = strDependencyName.substring(2);
			      			String strOperator = strDependencyName.substring(2, 3);
			      			// The end index is the full length minus two, so a two-character unit
			      			// suffix such as " d" or " h" is cut off. "FS+2" becomes "FS+2 d"
			      			// above and yields "+2" here.
			      			strlagTime = strDependencyName.substring(2,secondPart.length());
			      			Double inputLagValueDbl = Task.parseToDouble(strlagTime);
			      			// Rounds to two decimals, so 1.256 becomes 1.26.
			      			Double inputLagValueDouble = (Math.round(inputLagValueDbl * 100.0) / 100.0) ;
			      			StringBuffer sbInputLagValue = new StringBuffer();
			      			// Only a plus sign is written back. A minus survives through the
			      			// negative number itself.
			      			if("+".equalsIgnoreCase(strOperator))
			      				sbInputLagValue.append(strOperator);
			      			sbInputLagValue.append(inputLagValueDouble);
			      			sbInputLagValue.append(" ");
			      			sbInputLagValue.append(inputLagUnit);
			      			strlagTime = sbInputLagValue.toString();	            


			      		}
			      		int startingPosOfName = 2;
			      		// The first two characters are the dependency type, uppercased, so "fs+2"
			      		// gives "FS". After the loop strPredType still holds the last parsed
			      		// entry's type, and that is what isValidDependency receives.
			      		strPredType = strDependencyName.substring(0, startingPosOfName).toUpperCase();
			      		String strInputStringProjectPhyiscalId = "";
			      		DomainObject dmoProject = null;
			      		String busPresentId = "";

			      		StringList slExternalProjectValidationSelect = new StringList();
			      		slExternalProjectValidationSelect.add("physicalid");
			      		slExternalProjectValidationSelect.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
			      		slExternalProjectValidationSelect.add(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			      		dmoProject = dmoWhatIfProject;

			      		boolean externalProjectIsTaskManagement = false;
			      		java.util.List<Dataobject> externalSeqObjects = new ArrayList<>();
			      		MapList mlProjectMapList = new MapList();
			      		if(isExternalProjectValueAdded) { //if external project check externally added external value is valid or not
			      			// In the What-If view of a finish-date scheduled experiment, external
			      			// entries are ignored entirely.
			      			if(iFinishAndScheduled == 1 && ProgramCentralConstants.TYPE_EXPERIMENT.equals(strProjectType) && (iWhatIfView == 1)){
			      				continue;
			      			}
			      			boolean promiscuousFlag = false;
			      			if("TRUE".equalsIgnoreCase(strKindOfProjectSpace)){
			      				promiscuousFlag = true;
			      			}
			      			mlProjectMapList = DomainObject.findObjects(context,ProgramCentralConstants.TYPE_PROJECT_SPACE+","+ProgramCentralConstants.TYPE_PROJECT_CONCEPT, strProjectName, "*", "*", "*", null,promiscuousFlag,slExternalProjectValidationSelect);
			      			int listSize = mlProjectMapList.size();

			      			// A project name matching no project space or concept is rejected.
			      			if(listSize <= 0) {
			      				String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
			      						"emxProgramCentral.Common.Dependency.InvalidExternalProject", language);
			      				String validStringParam[] = {"ProjectName"};
			      				String[] validStringValue = {strProjectName};
			      				validString = StringResource.format(validString, validStringParam, validStringValue);
			      				throw new FrameworkException(validString);
			      			}

			      			MapList tempMapList = new MapList();
			      			for(int i=0; i<listSize; i++){
			      				Map objectMap = (Map)mlProjectMapList.get(i);
			      				String projectPhysicalId = (String)objectMap.get("physicalid");
			      				
			      				// Matches whose physical id appears in the current project's
			      				// sequence data are preferred over other projects of the same
			      				// name.
			      				if (mFullProjectSeqdata.containsKey(projectPhysicalId)) {
			      					tempMapList.add(objectMap);
			      				}
			      				
			      			}
			      			// if no project is found in the loaded sequence data, the first match is used
			      			if(tempMapList.size()==0) {
			      				tempMapList.add((Map)mlProjectMapList.get(0));
			      			}
			      			mlProjectMapList = tempMapList;
			      			listSize = mlProjectMapList.size();
			      			// With several candidates, the last one sets dmoProject and the task
			      			// management flag. The first sequence match collected is the one used
			      			// below.
			      			for(int i=0;i<listSize;i++){	//Get externalproject physical id
			      				Map inputProjectInfo =(Map)mlProjectMapList.get(i);
			      				strInputStringProjectPhyiscalId = (String)inputProjectInfo.get("physicalid");
			      				String strPalInputStringProjectPhyiscalId = (String)inputProjectInfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
			      				if (!mProjectSeqData.containsKey(strPalInputStringProjectPhyiscalId)) {
			      					ProjectSequence pSequence = new ProjectSequence(context, strPalInputStringProjectPhyiscalId);
			      					Map mExSeqData = pSequence.getSequenceData(context);
			      					mProjectSeqData.put(strPalInputStringProjectPhyiscalId, mExSeqData);
			      				}
			      				Map<String, Dataobject> mapOfProjectSeq = (Map<String, Dataobject>) mProjectSeqData.get(strPalInputStringProjectPhyiscalId);	//Get Sequence Data for external project

			      				final String strSequenceNumberFinal = strSequenceNumber;
			      				// Keeps elements whose seqId equals the entered number, ignoring
			      				// case. Only the first key of the result is used.
			      				Map<String, Dataobject> seqMap = mapOfProjectSeq.entrySet().stream()			  //Filtering element by Sequence Id
			      						.filter(seqElement -> strSequenceNumberFinal.equalsIgnoreCase((String)seqElement.getValue().getDataelements().get("seqId")))
			      						.collect(Collectors.toMap(seqElement -> seqElement.getKey(), seqElement -> seqElement.getValue()));
			      				Set useSet = seqMap.keySet();
			      				String strPredTypeTaskManagement = (String)inputProjectInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			      				externalProjectIsTaskManagement =  "TRUE".equalsIgnoreCase(strPredTypeTaskManagement);
			      				dmoProject = DomainObject.newInstance(context); //Get seqData for external successor
			      				dmoProject.setId(strInputStringProjectPhyiscalId);
			      				Iterator sequenceIr = useSet.iterator();
			      				if(sequenceIr.hasNext()){
			      					externalSeqObjects.add(seqMap.get((String)sequenceIr.next()));	//Get the sequence object for the sequence number
			      				}
			      			}
			      		}


			      	 	Dataobject objectMap = null; 

			      		// Only the parent project matters for a task management predecessor
			      		if(isExternalProjectValueAdded && externalProjectIsTaskManagement || isKindOfTaskManagement ) {						
			      			dmoProject.setId(Task.getParentProject(context, dmoProject));
			      		}				

			      		// Get task sequence object
			      		if(isExternalProjectValueAdded) {
			      			objectMap = externalSeqObjects.size() > 0 ? externalSeqObjects.get(0) : null;
			      		} else {
			      			// If several elements share the number, whichever the map yields last
			      			// is used.
			      			Map<String, Dataobject> objectMap2 = ((Map<String, Dataobject>) mFullProjectSeqdata).entrySet().stream()
			      					.filter(seqElement -> strSequenceNumber.equalsIgnoreCase((String)seqElement.getValue().getDataelements().get("seqId")))
			      					.collect(Collectors.toMap(seqElement -> seqElement.getKey(), seqElement -> seqElement.getValue()));
			      			for (String key : objectMap2.keySet()) {
			      				objectMap = objectMap2.get(key);
			      			}			
			      		}
			      		if (objectMap != null) {
			      			busPresentId = objectMap.getId();
			      		}
			      		
			      		// A sequence element flagged as project cannot be a predecessor.
			      		boolean isProject = objectMap != null && "TRUE".equalsIgnoreCase((String) objectMap.getDataelements().get("project"));

			      		if(isProject) {
			      			String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
			      					"emxProgramCentral.Error.ProjectAsPredecessorAlert", language);
			      			String validStringParam[] = {"SequenceNo"};
			      			String[] validStringValue = {strSequenceNumber};
			      			validString = StringResource.format(validString, validStringParam, validStringValue);
			      			throw new FrameworkException(validString);
			      		}

			      		//Check if the predecessor task exists
			      		if(ProgramCentralUtil.isNullString(busPresentId)) {
			      			String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
			      					"emxProgramCentral.Common.Dependency.InvalidSequenceNumber", language);
			      			String validStringParam[] = {"SequenceNo"};
			      			String[] validStringValue = {strSequenceNumber};
			      			validString = StringResource.format(validString, validStringParam, validStringValue);
			      			throw new FrameworkException(validString);
			      		}
			      		Map<String, String> newMap = new HashMap<String,String>();
			      		newMap.put(DependencyRelationship.ATTRIBUTE_LAG_TIME, strlagTime );
			      		newMap.put(DependencyRelationship.ATTRIBUTE_DEPENDENCY_TYPE, strPredType);
			      		String strConnectionId = "";
			      		// A connection is reused only when this predecessor already has one of the
			      		// same type. The same task with another type gets a new dependency.
			      		Map taskInfo = mapOfexistingPredecessors.get(busPresentId);
			      		Map<String,Object> objectInfoMap = new HashMap<>();
			      		if(taskInfo != null && !taskInfo.isEmpty()){
			      			objectInfoMap = (Map)taskInfo.get(strPredType);
			      			if(objectInfoMap != null && !objectInfoMap.isEmpty()){
			      				strConnectionId = (String)objectInfoMap.get("id[connection]");
			      			}
			      		}
			      		if(ProgramCentralUtil.isNotNullString(strConnectionId)){

			      			String strExistingPredecessorType = (String)objectInfoMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			      			String strExistingLagTimeValue    = (String)objectInfoMap.get("attribute[Lag Time].inputvalue");
			      			String strExistingLagTimeUnit     = (String)objectInfoMap.get("attribute[Lag Time].inputunit");
			      			String strDependencyKeyword = (String)objectInfoMap.get(SELECT_ESTIMATED_DURATION_KEYWORD);
			      			boolean hasSameDependency = true;
			      			// Keywords count as equal when both are set and match ignoring case,
			      			// or when both are empty. One set and one empty counts as changed.
			      			if (ProgramCentralUtil.isNotNullString(strDependencyKeyword) && ProgramCentralUtil.isNotNullString((String)hmDurationKeywords.get(strConnectionId))) {
			      				hasSameDependency = strDependencyKeyword.equalsIgnoreCase((String)hmDurationKeywords.get(strConnectionId));
			      			} else if (ProgramCentralUtil.isNullString(strDependencyKeyword) && ProgramCentralUtil.isNullString((String)hmDurationKeywords.get(strConnectionId))){
			      				hasSameDependency = true;
			      			} else {
			      				hasSameDependency = false;
			      			}
			      			String strExistingLagtime = ""; 
			      			// Rebuilt in the "+value unit" form used for strlagTime so the two
			      			// compare as strings. Only positive values get a "+".
			      			if(Task.parseToDouble(strExistingLagTimeValue)>0){
			      				strExistingLagtime = "+"+strExistingLagTimeValue+" "+strExistingLagTimeUnit;
			      			}else{
			      				strExistingLagtime = strExistingLagTimeValue+" "+strExistingLagTimeUnit;
			      			}
			      			newMap.put(ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, hmDurationKeywords.get(strConnectionId));
			      			
			      			checkDurationKeyword(context, newMap, objectId);
			      		
			      			// Only connections whose lag, type or keyword changed are queued for
			      			// modification.
			      			if(!strlagTime.equals(strExistingLagtime) || !strPredType.equalsIgnoreCase(strExistingPredecessorType) || (!hasSameDependency)){
			      				predecessorStringsToFrame.put(strConnectionId, newMap);
			      				
			      			}

			      			// Taking the matched connection out of the list keeps it from being
			      			// deleted below.
			      			existingPredArray.remove(strConnectionId);
			      		}
			      		else{	//If the dependency doesn't exist yet
			      			// New dependencies are queued as one-entry maps keyed by the
			      			// predecessor id.
			      			Map predecessorMap = new HashMap();
			      			predecessorMap.put(busPresentId, newMap);
			      			successorMap.add(predecessorMap);
			      			successorStateList.add(busPresentId);
			      		}
			      	}
			      	
				      	// isValidToAdd turns false when any entry that is not an existing
				      	// predecessor's exact label contains FS or SS. The flag is then passed to
				      	// modify and add.
				      	final String [] depsToValidate = {"FS","SS"};
						for(String inputString : newValue.split(",")) {
							if(!strProjectPredNameStrList.contains(inputString)) {
								String str = inputString.toUpperCase();
									for(String temp : depsToValidate) {
										if(str.contains(temp)) {
															isValidToAdd = false;
															break;
										}
									}
							}
						}
						// The dependency check runs only outside the What-If view.
						if(iWhatIfView == 0) {
							isValidDependency(context, busTaskState, strPredType, isValidToAdd);
						}

					// All parsing and validation run before the transaction starts, so an invalid
					// entry throws before anything is written.
					ContextUtil.startTransaction(context, true);

			      	String[] sArr = new String[existingPredArray.size()];

			      	for(int i=0;i<existingPredArray.size();i++)
			      	{
			      		sArr[i]=(String)existingPredArray.get(i);
			      	}

			      	String strEstimatedStartDate = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
			      	String strEstimatedFinishDate = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
			      	
			      	
			      	eMatrixDateFormat.getJavaDate(strEstimatedStartDate);
			      	eMatrixDateFormat.getJavaDate(strEstimatedFinishDate);
			      	
			      	if(sArr != null && sArr.length > 0) {
			      		
			      		// When a leftover connection has no value for the interface named by
			      		// interface_ConfigurationUsage, the whole leftover array is removed in one
			      		// call and the loop stops. Otherwise a connection is removed only when the
			      		// value is "FALSE", and any other value raises the NoUpdateAllowed
			      		// message.
			      		for(int iIndex = 0; iIndex < sArr.length; iIndex++) {
	                    	String strConnectionId = sArr[iIndex];
	                    	String errorMsgForInterface ="";
	                    	String interfaceAttr = PropertyUtil.getSchemaProperty(context, "interface_ConfigurationUsage");
	                        StringList slInterfaceSelect = new StringList();
	                        slInterfaceSelect.add("id[connection]");
	                        slInterfaceSelect.add("interface["+interfaceAttr+"]");
	                        DomainRelationship dmoConnection = new DomainRelationship(strConnectionId);
	                        Hashtable htInterfaceInfo = dmoConnection.getRelationshipData(context, slInterfaceSelect);
	                        StringList interfaceValueList = (StringList)htInterfaceInfo.get("interface["+interfaceAttr+"]");
	                        if(interfaceValueList.isEmpty())
	                        {
	                        	task.removePredecessors(context, sArr, false);
	                        	break;
	                        }
	                        else
	                        {
	                        	String interfaceValue = (String)interfaceValueList.get(0);
	      	              
	                        	if(null != interfaceValueList && interfaceValue.equalsIgnoreCase("FALSE")){
			      				task.removePredecessors(context, new String[] { strConnectionId }, false);
	                        	}
	                        	else
	                        	{
	                        		if(null != interfaceValueList )
	                        		{
					             	errorMsgForInterface = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Milestone.NoUpdateAllowed",language);
					             	emxContextUtil_mxJPO.mqlError(context,errorMsgForInterface);
	                        		}
	                        	}
	                        }
			      		}
			      	}
			      	if (!predecessorStringsToFrame.isEmpty()) {
			      		// The flag travels inside the same map as the connection ids, under the
			      		// key "isValidToAdd".
			      		predecessorStringsToFrame.put("isValidToAdd", Boolean.toString(isValidToAdd));
			      		task.modifyPredecessors(context, predecessorStringsToFrame, false);
			      	}
			      	int size = successorMap.size();
			      	// For Manual schedules the predecessor keys are resolved again through
			      	// SELECT_ID before adding. The pairing relies on getSelectBusinessObjectData
			      	// returning rows in the order of sequencenum.
			      	if ("Manual".equalsIgnoreCase(strProjectScheduleAttr)) {
			      		Set<String> taskId = new HashSet<>();
			      		for (int iIndex = 0; iIndex < size; iIndex++) {
			      			Map finalInputMap = (Map) successorMap.get(iIndex);
			      			Iterator finalInputMapItr = finalInputMap.keySet().iterator();
			      			
			      			while (finalInputMapItr.hasNext()) {
			      				String localId = (String) finalInputMapItr.next();
			      				taskId.add(localId);			      				
			      			}			    
			      		}
			      		
			      		HashMap  strObjectIds = new HashMap();
			      		String [] sequencenum = taskId.toArray(new String[taskId.size()]);
			      		StringList idList = new StringList();
			      		idList.add(SELECT_ID);
			      		BusinessObjectWithSelectList busWithData = BusinessObject.getSelectBusinessObjectData(context, sequencenum, idList);
			      		int busCount = busWithData.size();
			      		for(int b = 0; b < busCount; b++){
			      			BusinessObjectWithSelect busSelect = (BusinessObjectWithSelect)busWithData.get(b);
			      			strObjectIds.put(sequencenum[b],busSelect.getSelectData(SELECT_ID));
			      		}
			      		MapList successorArr = new MapList();
			      		for (int iIndex = 0; iIndex < size; iIndex++) {
			      			Map finalInputMap = (Map) successorMap.get(iIndex);
			      			Iterator finalInputMapItr = finalInputMap.keySet().iterator();
			      			
			      			while (finalInputMapItr.hasNext()) {
			      				String localId = (String) finalInputMapItr.next();
			      				Map copyMap = new HashMap();
			      				copyMap.put(strObjectIds.get(localId), finalInputMap.get(localId));
			      				successorArr.add(copyMap);			      				
			      			}			      			
			      		}
			      		
			      		successorMap.clear();
			      		successorMap.addAll(successorArr);			      		
			      	}
			      	
			      	if(!successorMap.isEmpty()){
			      		// size was read before the Manual remap. It still matches because each
			      		// queued map holds exactly one predecessor key.
			      		for (int iIndex = 0; iIndex < size; iIndex++) {
			      			Map finalInputMap = (Map) successorMap.get(iIndex);
			      			finalInputMap.put("isValidToAdd", Boolean.toString(isValidToAdd));
			      		}
			      		task.addPredecessors(context, successorMap, taskScheduleMap, false);
			      	}
			      	// When invoked from a TestCase, task dates are validated before the commit, so
			      	// an exception thrown there aborts all changes.
			      	if("TestCase".equalsIgnoreCase(srtInvokeFrom)){
			      		StringList slObjectId = new StringList();
			      		slObjectId.add(objectId);
			      		TaskDateRollup.validateTasks(context, slObjectId);
			      	}					
					ContextUtil.commitTransaction(context); 
					// Ids of newly added predecessors are read after the commit and added to
					// successorIdList.
					String [] strSuccessorObjectIds = new String[successorStateList.size()];
					successorStateList.toArray(strSuccessorObjectIds);
					
					StringList slSytemBrands = new StringList();
			      	slSytemBrands.add(SELECT_ID);
			      	BusinessObjectWithSelectList sytemBrands = null;
			      	
			      	if("TestCase".equalsIgnoreCase(srtInvokeFrom)){
			      		sytemBrands = ProgramCentralUtil.getObjectWithSelectList(context, strSuccessorObjectIds, slSytemBrands, true);
			      	}else
			      		sytemBrands = ProgramCentralUtil.getObjectWithSelectList(context, strSuccessorObjectIds, slSytemBrands);
			      	
			      	int brandsSize = sytemBrands.size();
			      	for (int iIndex = 0; iIndex < brandsSize; iIndex++) {

			      		BusinessObjectWithSelect brandObject = (BusinessObjectWithSelect) sytemBrands.get(iIndex);
			      		String ID = brandObject.getSelectData(SELECT_ID);
			      		successorIdList.add(ID);
			      	}
			}
  		}catch (Exception e) {
  			// Any failure, including validation errors thrown before the transaction began, aborts
  			// and is rethrown to the caller.
  			ContextUtil.abortTransaction(context);
  			e.printStackTrace();
  			throw e;
  		}

		// Cached under the user name. The set also holds ids from earlier calls on this instance,
		// and it is cached even when no new value was given.
		CacheUtil.setCacheObject(context, context.getUser()+"_SuccessorIdList", successorIdList);
		return true;

	}


    /**
     * Sets the edited task's project role from the request. The method always returns true, and
     * failures surface only as exceptions.
     */
    public boolean updateProjectRole(Context context, String[] args) throws Exception {
        Task taskBean = (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK, "PROGRAM");
        HashMap programArgs = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programArgs.get("paramMap");
        HashMap requestMap = (HashMap) programArgs.get("requestMap");
        // Uses only the first ProjectRole value. A missing key or array fails here before anything
        // is written.
        String projectRole = ((String[]) requestMap.get("ProjectRole"))[0];
        taskBean.setId((String) paramMap.get("objectId"));
        taskBean.setAttributeValue(context, Task.ATTRIBUTE_PROJECT_ROLE, projectRole);
        return true;
    }

    /**
     * Applies each markup row of the structure browser context data to the target task:
     * resequence, add (through cut or copy) or cut. Returns "Action" as "success" with
     * "changedRows", or "ERROR" with "Message". The first failing check returns at once, and rows
     * handled earlier stay applied.
     */
    @ConnectionProgramCallable
    public Map cutPasteTasksInWBS(Context context, String args[]) throws Exception {

        Map mp = new HashMap();
        MapList changedRows = new MapList();
		
		/** Set<String> set containing the Ids of the tasks whose schedule needs to be recalculated */
		Set<String> rollupList = new HashSet<String>(); 
        
        StringList allowedStates = new StringList();
        allowedStates.add(STATE_PROJECT_SPACE_CREATE);
        allowedStates.add(STATE_PROJECT_SPACE_ASSIGN);
        allowedStates.add(STATE_PROJECT_SPACE_ACTIVE);
        allowedStates.add(ProjectTemplate.STATE_PROJECT_TEMPLATE_DRAFT);
        allowedStates.add(ProjectTemplate.STATE_PROJECT_TEMPLATE_IN_APPROVAL);

        Map programMap = (HashMap) JPO.unpackArgs(args);

        Map paramMap = (Map) programMap.get("paramMap");
        String strProjectId = (String) paramMap.get("objectId");

        Element root = (Element) programMap.get("contextData");
        Element parentElem = root.getParentElement();

        Map validationMap = new HashMap();
        int errVal = 0;

        // Validation runs only when the root has a parent element. Otherwise errVal stays 0,
        // validationMap stays empty and no row is skipped.
        if (parentElem != null) {
            validationMap = validateCutPasteOperation(context, parentElem);
            errVal = ((Integer) validationMap.get("validCutPasteOpeationValue")).intValue();
        }
        
        String targetId = root.getAttributeValue("objectId");
        String sOperation = root.getAttributeValue("lastOperation");
        java.util.List children = root.getChildren();

        // With no child rows the call reports success and an empty changedRows.
        if (children == null) {
            mp.put("changedRows", changedRows);
            mp.put("Action", "success");
            return mp;
        }

        StringList objSelect = new StringList();
        objSelect.add(SELECT_CURRENT);
        objSelect.add(SELECT_NAME);
        objSelect.add(SELECT_POLICY);

        String isDeleted = "to[" + DomainConstants.RELATIONSHIP_DELETED_SUBTASK + "]";
        objSelect.add(isDeleted);
        objSelect.add(SELECT_PHYSICAL_ID);
        objSelect.addElement(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
        objSelect.addElement(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
        objSelect.addElement(ProgramCentralConstants.SELECT_HAS_PASSIVE_TASK);

        // add selectables for cut operation only
        if ("cut".equalsIgnoreCase(sOperation)) {
            objSelect.addElement(SELECT_PROJECT_ACCESS_LIST_ID_FOR_PROJECT);
            objSelect.addElement(SELECT_PROJECT_ACCESS_LIST_ID_FOR_TASK);
            objSelect.addElement("to[" + RELATIONSHIP_PROJECT_ACCESS_LIST + "].id");
            objSelect.addElement("to[" + RELATIONSHIP_PROJECT_ACCESS_KEY + "].id");
        }

        Task projTask = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
        projTask.setId(targetId);

        // Added before the target is read so the target's concept flag is fetched as well.
        objSelect.addElement(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);

        Map projinfo = projTask.getInfo(context, objSelect);

        // These selectables are added after the target read, so they apply only to child reads.
        objSelect.add(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);

        if ("cut".equalsIgnoreCase(sOperation)) {
            // get the 'to' relationship's id and type
            objSelect.addElement("to[" + RELATIONSHIP_SUBTASK + "].id");
            objSelect.addElement("to[" + RELATIONSHIP_SUBTASK + "].type");
        }
        
        Map errors = new HashMap();
        String lang = (context.getSession()).getLanguage();
        StringList displayNames = new StringList();
        String language = context.getSession().getLanguage();
	    
	 // create instance once for use inside for loop
        Task tkTask = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
        
        for (Iterator iter = children.iterator(); iter.hasNext();) {
            Element child = (Element) iter.next();

            // Get the attributes of the selected element.
            String strTaskId = child.getAttributeValue("objectId");
            String strRelId = child.getAttributeValue("relId");
            String iRowId = child.getAttributeValue("rowId");
            String markupState = child.getAttributeValue("markup");
            String pasteAbove = child.getAttributeValue("paste-above");
            String pasteAboveOID = null;
            
            // reset for each child
            tkTask.clear();
            tkTask.setId(strTaskId);

            // The weightage selectable is added on every row, so objSelect keeps growing over the
            // loop.
            objSelect.addElement(ProgramCentralConstants.SELECT_TASKWEIGHTAGE_FROM_TASK);
            Map tkinfo = tkTask.getInfo(context, objSelect);

            // The project's own PAL comes first, and the PAL reached through a task is the
            // fallback. The same order applies to the child below.
            String prjPal = (String) projinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);

            if (ProgramCentralUtil.isNullString(prjPal)) {
                prjPal = (String) projinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
            }

            String tkPAL = (String) tkinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);

            if (ProgramCentralUtil.isNullString(tkPAL)) {
                tkPAL = (String) tkinfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
            }

            String parentTaskState = (String) projinfo.get(SELECT_CURRENT);
            String childTaskState = (String) tkinfo.get(SELECT_CURRENT);

            boolean isChildProject = false;

            String isChildProjectString = (String) tkinfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_SPACE);
            String isChildConcept = (String) tkinfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT);

            if ("true".equalsIgnoreCase(isChildProjectString) || "true".equalsIgnoreCase(isChildConcept)) {
                isChildProject = true;
            }

            boolean isParentProjectConcept = "true".equalsIgnoreCase((String) projinfo.get(ProgramCentralConstants.SELECT_IS_PROJECT_CONCEPT));

            boolean isTaskBeingDNDInPASpace = "True".equalsIgnoreCase((String) projinfo.get(ProgramCentralConstants.SELECT_HAS_PASSIVE_TASK));

            // A positive per-task validation value skips the row and marks the whole call as
            // failed at the end. Rows handled before or after it still take effect.
            Integer valModelVal = (Integer) validationMap.get(strTaskId);
            if (valModelVal != null) {
                int retVal = Integer.valueOf(valModelVal.intValue());
                if (retVal > 0) {
                    errors.put("validCutPasteOpeation", errVal);
                    errors.put("objectId", strTaskId);
                    continue;
                }
            }

            if (pasteAbove != null) {
                // paste-above is "|"-separated, and only the first token, the object id, is used.
                pasteAboveOID = (String) FrameworkUtil.split(pasteAbove, "|").elementAt(0);
            }

            /**
             * resequence
             */
            if ("resequence".equals(markupState)) {

                // sOperation was already read, so this changes the returned context data but not
                // how later rows in this loop are handled.
                root.setAttribute("lastOperation", "resequence");

                // Do not allow move of the task
                if (!allowedStates.contains(childTaskState)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.CutOperationNotice", lang));
                    mp.put("Action", "ERROR");
                    return mp;
                }
                // Both checks must pass before the move is refused. The requirement attribute
                // decides, not the task type.
                if (tkTask.isMandatoryTask(context, strTaskId)) {
                    if (tkTask.getAttributeValue(context, ATTRIBUTE_TASK_REQUIREMENT).equalsIgnoreCase("Mandatory")) {
                        String errMsg = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.MandatoryTaskNotice", lang);
                        mp.put("Message", errMsg);
                        mp.put("Action", "ERROR");
                        return mp;
                    }
                }

                // move the task within the sequence of the project

                ProjectSequence seq = new ProjectSequence(context, prjPal);

                // Every moveSequence must sit between startUpdateSession and finishUpdateSession.
                // An exception in between leaves the session unfinished.
                seq.startUpdateSession(context);
                String above = "";
                if (pasteAbove != null) {

                    // Holds the physical id of the row to paste above, or "" to append.
                    above = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump $3", true, new String[] { pasteAboveOID, "physicalid", "|" });
                }
                String physicalid = (String) tkinfo.get(DomainConstants.SELECT_PHYSICAL_ID);
                 seq.moveSequence(context, (String) projinfo.get(DomainConstants.SELECT_PHYSICAL_ID), (Dataobject) seq.getSequenceData(context).get(physicalid), null, above, null);
                 seq.finishUpdateSession(context);

            }
            /**
             * ADD
             */
            else if ("add".equals(markupState)) {
                String sParentName = (String) projinfo.get(SELECT_NAME);
                String sParentPolicy = (String) projinfo.get(SELECT_POLICY);
                String sIsDeleted = (String) projinfo.get(isDeleted);
				
		if (isTaskBeingDNDInPASpace) {
                    mp.put("Message", emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.PassiveProjectSpace.AddSubtask.InvalidOperation", null, null, null));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(sParentPolicy)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramcentral.Milestone.SubtaskCreationAlert", language));
                    mp.put("Action", "ERROR");
                    return mp;
                }
                if ("true".equalsIgnoreCase(sIsDeleted)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.TaskHasBeenMarkedForDeletion", language));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                // Each parent name is collected once, and one dependency notice is raised after
                // all rows are handled.
                if (projTask.isToshowDependencyMessage(context, targetId)) {
                    if (!displayNames.contains(sParentName)) {
                        displayNames.add(sParentName);
                    }
                }

                if ("cut".equalsIgnoreCase(sOperation)) {

                    // if we are cutting an existing relationship we have a subtask id associated with the object being copied
                    String targetSubtaskId = (String) tkinfo.get("to[" + RELATIONSHIP_SUBTASK + "].id");
                    String targetSubtaskType = (String) tkinfo.get("to[" + RELATIONSHIP_SUBTASK + "].type");

                    // Under "cut" the cut row has already dropped the old Subtask connection. Any
                    // Subtask parent still present, unless it is a Project Space, means a second
                    // parent.
                    if (ProgramCentralUtil.isNotNullString(targetSubtaskId)
                            && !DomainObject.TYPE_PROJECT_SPACE.equals(targetSubtaskType)) {
                        // if subtask is connected and is not PROJECT SPACE then tasks cannot be add to multi task
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Task.CannotBeAddedToMultipleParents", language));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    // This copy is taken so that adding Review and Complete below does not widen
                    // allowedStates for later rows.
                    StringList taskStates = new StringList(allowedStates);

                    if (!allowedStates.contains(parentTaskState) && !isParentProjectConcept) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Project.TaskInState3", lang));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    // create the connection
					DomainRelationship domRel = DomainRelationship.connect(context, projTask, RELATIONSHIP_SUBTASK, tkTask);
                    
					// Remove old ownership if it exists
					Map tTaskMap = (Map)_taskMap.get(strTaskId);
					String tParentId = (String)tTaskMap.get("sParentOID");
					String strWeightage = (String)tTaskMap.get(ProgramCentralConstants.ATTRIBUTE_TASKWEIGHTAGE);
					// Read after the connect, so this returns the new Subtask connection. The cut
					// row already removed the old one.
					String sRelID = tkTask.getInfo(context, "to[" + RELATIONSHIP_SUBTASK + "].id");

					if(ProgramCentralUtil.isNotNullString(strWeightage)){
						// The interface is added before the attribute is set so the weightage
						// attribute exists on the new connection.
						MqlUtil.mqlCommand( context, "modify connection $1 add $2 $3", new String[] { sRelID, "interface",ProgramCentralConstants.INTERFACE_DPMTASKWEIGHTAGE});
						domRel.setAttributeValue(context, ProgramCentralConstants.ATTRIBUTE_TASKWEIGHTAGE,strWeightage);
					}
            		// Uses the parent saved at cut time, not the current parent, because ownership
            		// was granted through the old parent.
            		DomainAccess.deleteObjectOwnership(context, strTaskId, tParentId, "Multiple Ownership For Object");
					_taskMap.remove(strTaskId);
					
					// The returned row carries the new connection, not the relId sent by the
					// client.
					strRelId = domRel.getName();
					
                    //Validate project type of tasks pal
                    validateTaskPALConnection(context, projinfo, tkinfo);
                    
                    taskStates.add(STATE_PROJECT_SPACE_REVIEW);
                    taskStates.add(STATE_PROJECT_SPACE_COMPLETE);
                    
                    // Positions come from the list order Create, Assign, Active, Draft, In
                    // Approval, Review, Complete. indexOf gives -1 for a state not in the list, so
                    // a parent in an unlisted state ranks below any listed child state.
                    int iTaskState = taskStates.indexOf(childTaskState);
                    int iParentState = taskStates.indexOf(parentTaskState);
                    //Changing the state of task from assigned to active when subtask is in active state
		    if(iTaskState > iParentState && STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(childTaskState)){
			    projTask.setState(context, childTaskState);
		    }else if(iTaskState < iParentState && STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(childTaskState)){
			    boolean changeState=true;
			    MapList subTaskList=getTasks(context, projTask, 1,new StringList(SELECT_CURRENT), null);
			    for (Iterator iterator = subTaskList.iterator(); iterator.hasNext();){
				    Map subTaskMap = (Map)iterator.next();
				    String subTaskState = (String)subTaskMap.get(SELECT_CURRENT);
				    if(!STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(subTaskState) && !STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(subTaskState)){
					    changeState=false;
					    break;
				    }
			    }
			    if(changeState)
				    projTask.setState(context, STATE_PROJECT_TASK_ASSIGN);
		    }

                    String pal = (String) projinfo.get(SELECT_PHYSICAL_ID);

                    String above = "";
                    if (pasteAbove != null) {

                        above = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump $3", true, new String[] { pasteAboveOID, "physicalid", "|" });
                    }
                    String physicalid = (String) tkinfo.get(DomainConstants.SELECT_PHYSICAL_ID);
                    ProjectSequence seq = new ProjectSequence(context, prjPal);
                    seq.startUpdateSession(context);
                    Dataobject dataobject = (Dataobject) seq.getSequenceData(context).get(physicalid);
                    
                    // a moved project takes the PAL of its previous parent
                    if(isChildProject){
                    	tkPAL = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 $3 dump",true, new String[]{tParentId,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK});
                    }

                    // if moving object within the same wbs use same object id
                    if (prjPal.equals(tkPAL)) {
                        tkPAL = null;
                    } else {
                        dataobject = (Dataobject) (new ProjectSequence(context, tkPAL)).getSequenceData(context).get(physicalid);
                    }
                    seq.moveSequence(context, pal, dataobject, null, above, tkPAL);

                    seq.finishUpdateSession(context);

                    // An empty or "Auto" schedule queues the target for rollup. The set makes
                    // rollup run once per target, however many rows were pasted.
                    String sProjectSchedule = (String) ProgramCentralUtil.getProjectSchedule(context, new String[] { targetId }).get(targetId);
            		if (ProgramCentralUtil.isNullString(sProjectSchedule) || "Auto".equalsIgnoreCase(sProjectSchedule)) {
            			rollupList.add(targetId);
            		}
                	
                    
                } else if ("copy".equalsIgnoreCase(sOperation)) {

                    // do not allow copying the project into its own structure
                    boolean sameProjectPaste = false;
                    // Refuses to paste the page's project into its own structure.
                    if (ProgramCentralUtil.isNotNullString(strProjectId) && checkIfProject(context, strProjectId)) {
                        if (strProjectId.equals(strTaskId)) {
                            sameProjectPaste = true;
                        }
                    }

                    if (sameProjectPaste) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Project.WBS.cutPaste.ErrorOnCopyProject",
                                language));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    if (!allowedStates.contains(parentTaskState) && !isParentProjectConcept) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Project.TaskInState3", lang));
                        mp.put("Action", "ERROR");
                        return mp;
                    }
                    // maps from old to new Oid
                    // duplicate the task here and connect to the object

                    Map mapNew = new HashMap();

                    // mapNew is filled from old id to new object. No entry for this task means no
                    // clone was made.
                    tkTask.cloneTaskWithStructure(context, projTask, null, mapNew, true, false, true, pasteAboveOID);

                    DomainObject domCor = (DomainObject) mapNew.get(strTaskId);
                    if (domCor == null) {
                        mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.WBS.copypaste.project", lang));
                        mp.put("Action", "ERROR");
                        return mp;
                    }

                    // From here the row refers to the clone, so the returned oid and relid are the
                    // new object's.
                    strTaskId = domCor.getId(context);
                    String relid = DomainObject.newInstance(context, strTaskId).getInfo(context, "to[" + RELATIONSHIP_SUBTASK + "].id");
                    strRelId=relid;
                    String tkProPal = "";

                    String tkPal = "";
                    Set<String> taskList = new HashSet<String>();
                    taskList.add(strTaskId);
                    
                    if (pasteAbove != null) {
			                taskList.add(pasteAboveOID);
                   }
                    
                     /*
                    * Get the physical ids of the new task and the paste-above task in one query
                    */
                    String[] inputTaskIDs = new String[taskList.size()];
                    taskList.toArray(inputTaskIDs);
                    StringList taskSelect = new StringList(2);
                    taskSelect.add(SELECT_PHYSICAL_ID);
                    taskSelect.add(SELECT_ID);
                    
                    BusinessObjectWithSelectList taskRetBusObjList = ProgramCentralUtil.getObjectWithSelectList(context, inputTaskIDs, taskSelect, true);
                    int objSelectSize = taskRetBusObjList.size();
                    for (int z = 0; z < objSelectSize; z++) {
                    	BusinessObjectWithSelect tempTaskBusObj = (BusinessObjectWithSelect) taskRetBusObjList.getElement(z);
                    	if(strTaskId.equals(tempTaskBusObj.getSelectData(SELECT_ID)))
                    		tkProPal = (String) tempTaskBusObj.getSelectData(SELECT_PHYSICAL_ID);
                    	else
                    		tkPal = (String) tempTaskBusObj.getSelectData(SELECT_PHYSICAL_ID);
                    }
                    String sProjectSchedule = (String) ProgramCentralUtil.getProjectSchedule(context, new String[] { targetId }).get(targetId);
            		if (ProgramCentralUtil.isNullString(sProjectSchedule) || "Auto".equalsIgnoreCase(sProjectSchedule)) {
            			rollupList.add(targetId);
            		}
                }
            }
            else if ("cut".equals(markupState)) { // validation on cut and paste

                // if more than one cut paste operation is disallowed at any level
                if (errVal > 0) {
                    mp.put("Message", emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.Common.InvalidCutPasteOperation", null, null, null));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                // A task that already has a Deleted Subtask connection is marked for deletion and
                // cannot be cut.
                DomainObject dmRemovedObj = tkTask.getRelatedObject(context, RELATIONSHIP_DELETED_SUBTASK, true, new StringList(), new StringList());

                if (dmRemovedObj != null) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "emxProgramCentral.cutTask.Notice"));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                // Do not allow move of the task
                if (!allowedStates.contains(childTaskState)) {
                    mp.put("Message", EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.CutOperationNotice", lang));
                    mp.put("Action", "ERROR");
                    return mp;
                }

                if (tkTask.isMandatoryTask(context, strTaskId)) {
                    /*
                     * Check for the tasks requirement attribute value, not the tasks
                     * type. The task type could be 'Milestone', but the task requirement
                     * could be mandatory Hence, the task cannot be moved.
                     */
                    if (tkTask.getAttributeValue(context, ATTRIBUTE_TASK_REQUIREMENT).equalsIgnoreCase("Mandatory")) {
                        String errMsg = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.cutTask.MandatoryTaskNotice", lang);
                        mp.put("Message", errMsg);
                        mp.put("Action", "ERROR");
                        return mp;
                    }
                }

                // The parent id and weightage are saved before the disconnect below, because once
                // the connection is gone they can no longer be read. The matching add row needs
                // both to restore weightage and drop the old parent's ownership.
                String strWeightage = (String) tkinfo.get(ProgramCentralConstants.SELECT_TASKWEIGHTAGE_FROM_TASK);
                Map tTaskMap = new HashMap();
                _taskMap.put(strTaskId, tTaskMap);
                tTaskMap.put("sParentOID", targetId);
                tTaskMap.put(ProgramCentralConstants.ATTRIBUTE_TASKWEIGHTAGE, strWeightage);
                _taskMap.put(strTaskId, tTaskMap);
				
                // Disconnects the connection named by the row's relId.
                DomainRelationship.disconnect(context, strRelId);

                // The child was already disconnected above, so it is not counted here. If no
                // subtasks remain, the loop never runs, changeState stays true and the parent
                // drops to Assign.
                if (STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(childTaskState) && STATE_PROJECT_TASK_ACTIVE.equalsIgnoreCase(parentTaskState)) {
				    boolean changeState=true;
				    MapList subTaskList=getTasks(context, projTask, 1,new StringList(SELECT_CURRENT), null);
				    for (Iterator iterator = subTaskList.iterator(); iterator.hasNext();){
					    Map subTaskMap = (Map)iterator.next();
					    String subTaskState = (String)subTaskMap.get(SELECT_CURRENT);
					    if(!STATE_PROJECT_TASK_CREATE.equalsIgnoreCase(subTaskState) && !STATE_PROJECT_TASK_ASSIGN.equalsIgnoreCase(subTaskState)){
						    changeState=false;
						    break;
					    }
				    }
				    if(changeState)
					    projTask.setState(context, STATE_PROJECT_TASK_ASSIGN);
			    }

            }

            // Only rows that are handled get here. Rows skipped by validation are not returned.
            Map returnMap = new HashMap();
            returnMap.put("oid", strTaskId);
            returnMap.put("rowId", iRowId);
            returnMap.put("relid", strRelId);
            returnMap.put("markup", markupState);
            changedRows.add(returnMap);

        }

        // Any skipped row turns the whole result into an error, even though changes made for other
        // rows are kept.
        if (null != errors && errors.size() > 0) {
            mp.put("Message", emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.Common.InvalidCutPasteOperation", null, null, null));
            mp.put("Action", "ERROR");
            return mp;
        }

        if (displayNames.size() > 0) {
            String dtypes[] = { "dependencyType1", "dependencyType2" };
            String dvalues[] = { "SF", "FF" };
            String info = emxProgramCentralUtil_mxJPO.getMessage(context, "emxProgramCentral.WBS.cutpaste.removeDependency", dtypes, dvalues, null);
            // "\\n" sends a literal backslash-n, not a newline character, ahead of the parent
            // names.
            emxContextUtilBase_mxJPO.mqlNotice(context, info + "\\n" + displayNames.toString());
        }
		
		 // Roll up the schedules of the collected projects
        if (!rollupList.isEmpty()) {
        	for (String id : rollupList) {
    			// Clears data cached from the previous id, since the instance is reused for each
    			// rollup.
    			projTask.clear();
    			projTask.setId(id);
    			projTask.rollupAndSave(context);
        	}
        }

       mp.put("changedRows", changedRows);
       mp.put("Action", "success");
        return mp;
    }

    /**
     * Builds an error result with the same "Message" and "Action" keys as the inline error
     * returns.
     */
    private Map getMessageMap(Context context, String message) throws FrameworkException {

        Map mp = new HashMap();
        mp.put("Message", message);
        mp.put("Action", "ERROR");
        return mp;
    }
    
    /**
     * Returns true only when selectedProgram names getPassiveSubtasks as its method; a missing
     * value or any error gives false.
     */
    @ProgramCallable
    public boolean isPassiveTaskSelected(Context context,String[] args) throws Exception {
        boolean result = false;
        try {
            HashMap programMap = (HashMap)JPO.unpackArgs(args);
            String selectedProgram=(String)programMap.get("selectedProgram");

            if(ProgramCentralUtil.isNotNullString(selectedProgram)){
                // selectedProgram has the form "program:method", so "prog:getPassiveSubtasks"
                // splits into two tokens and the second is compared without regard to case.
                StringList list = FrameworkUtil.split(selectedProgram, ":");
                if(list.size()>1 && "getPassiveSubtasks".equalsIgnoreCase((String)list.get(1))){
                    result = true;
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }
    /**
     * Shows the status column exactly when the passive-subtask list is not selected; errors inside
     * isPassiveTaskSelected are already swallowed, so a missing selectedProgram shows the column.
     */
    @ProgramCallable
    public boolean showStatusColumn(Context context,String[] args) throws Exception {
        boolean result = false;
        try {

            boolean isPassiveTask=isPassiveTaskSelected(context,args);
            result=!isPassiveTask;

        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }

    /**
     * Grants access by default; only a selectedProgram whose method part is getMemberTasks hides
     * the command, and any error keeps access.
     */
    @ProgramCallable
    public boolean hasAccessToPMCPassiveAddProjectCommand(Context context,String[] args) throws Exception {
        boolean result = true;
        try {
            HashMap programMap = (HashMap)JPO.unpackArgs(args);
            String selectedProgram=(String)programMap.get("selectedProgram");
            if(ProgramCentralUtil.isNotNullString(selectedProgram)){
                StringList list = FrameworkUtil.split(selectedProgram, ":");            
                if(list.size()>1 && "getMemberTasks".equalsIgnoreCase((String)list.get(1))){
                    result=false;
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }
    /**
     * Hides the command when the object's project, reached through Project Access Key and Project
     * Access List, is a kind of Experiment; any error leaves access granted.
     */
    @ProgramCallable
    public boolean hasAccessForAssigneeOwnerCmd(Context context,String[] args) throws Exception {
        boolean result = true;
        try {
            Map programMap = (Map) JPO.unpackArgs(args);
            String objectId = (String) programMap.get("objectId");
            String inExperiment = MqlUtil.mqlCommand(context, "print bus $1 select $2 dump $3", new String[]{objectId, "to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]","|"});
            if(ProgramCentralUtil.isNotNullString(inExperiment) && "true".equalsIgnoreCase(inExperiment))
            {
                result = false;
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }
    /**
     * Display the Name with a link to the object
     * @param context The ematrix context of the request.
     * @param args Holds the packed program map
     * @return The String object with tag included for display in table
     **/
    public StringList getTaskName(Context context, String[] args) throws Exception
    {
        StringList list = new StringList();
        try 
        { 
            Map programMap         = (HashMap) JPO.unpackArgs(args);
            MapList  objectList   = (MapList) programMap.get("objectList");            
            Map<?,?>   paramList      = (HashMap<?,?>) programMap.get("paramList");
            StringList objectSelects  = null;             
            String objectName = "";                
            Map objectMap = null;
            String exportFormat = (String)paramList.get("exportFormat");                                  
            // A missing objectList is treated as zero rows, so an empty list is returned.
            int objectListCount = objectList !=null ? objectList.size() : 0; 
            String[] oids = new String[objectListCount];
            for(int i=0; i<objectListCount; i++)
            {
                Map tempMap = (Map) objectList.get(i);
                oids[i] = (String) tempMap.get(DomainConstants.SELECT_ID);
            }
            MapList objMapList = null;
            objectSelects = new StringList(2);
            objectSelects.add(DomainObject.SELECT_NAME);
            objectSelects.add(DomainConstants.SELECT_ID);
            objMapList = ProgramCentralUtil.getObjectDetails(context,oids,objectSelects,true);  
            int objMapListSize = objMapList.size();              
            
            for(int j=0; j<objMapListSize; j++)
            {
                Map objectDetailsMap = (Map) objMapList.get(j);
                objectName = (String) objectDetailsMap.get(DomainObject.SELECT_NAME);
                // The name is XML-encoded once, before the branch, so both the export text and the
                // link text carry the encoded form.
                objectName = XSSUtil.encodeForXML(context, objectName);
                String oid = (String) objectDetailsMap.get(DomainConstants.SELECT_ID);
                Map taskTypeTempMap = (Map)objMapList.get(j);                
                // CSV and HTML exports get the bare name without an anchor.
                if("CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat) ) 
                {                   
                    list.add(objectName);
                }
                else
                {                    
                    StringBuilder strBuf = new StringBuilder();
                    // The query separator is written as &amp; because the URL is placed inside an
                    // HTML attribute.
                    String href = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=";
                    // The id is URL-encoded separately from the name, which only needs XML
                    // encoding.
                    String encodedOID = XSSUtil.encodeForURL(context, oid);
                    strBuf.append("<a  href=\"" + href);                
                    strBuf.append(encodedOID);                 
                    strBuf.append("\" target=\"_blank\" ");
                    strBuf.append(">");
                    strBuf.append(objectName);                
                    strBuf.append("</a>");                
                    list.add(strBuf.toString());
                }
            }
        }catch(Exception exception) 
        {          
            throw exception;  
        }
        finally 
        {         
            return list;
        }
    }
    
    @ProgramCallable
    public boolean isDataGridEnabled(Context context,String[] args) throws Exception {
        return ProgramCentralUtil.isDataGridEnabled(context);
    }

    
    /**
     * True only when the task's project is a Project Space created from a template, the Task
     * Requirement is Mandatory, and the task's Source Id matches the Source Id of some task in
     * that template. The local invokeFromODTFile, read from "invokeFromODT", hides the static
     * field.
     */
    @ProgramCallable
    public boolean showTaskRequirementNoEditField(Context context, String[] args) throws Exception {

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String sWBSTaskId = (String) programMap.get("objectId");
        String invokeFromODTFile = (String) programMap.get("invokeFromODT");
        boolean showField = false;
        String sTaskRequirement = "";
        String sSourceId= "";
        String strTemplateId = "";
        String sKindOfTemplateProject = "";  
       
        StringBuilder templateId = new StringBuilder();
        // Select that returns TRUE when the project reached through the access key and access list
        // is a kind of Project Space.
        templateId.append("to[");
        templateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY);
        templateId.append("].from.from[");
        templateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST);
        templateId.append("].to.type.kindof[");
        templateId.append(DomainObject.TYPE_PROJECT_SPACE);
        templateId.append("]");
        
        // Select that returns the id of the template the project was initiated from, via Initiated
        // Template Project.
        StringBuilder sbTemplateId = new StringBuilder();
        sbTemplateId.append("to[");
        sbTemplateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY);
        sbTemplateId.append("].from.from[");
        sbTemplateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST);
        sbTemplateId.append("].to.from[Initiated Template Project].to.id");
        
        StringList slObjectSelects = new StringList(templateId.toString());
        slObjectSelects.add(sbTemplateId.toString());
        slObjectSelects.add(DomainObject.getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
        slObjectSelects.add(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
        
        BusinessObjectWithSelectList busObjWithSelectList = null;
        // Callers passing "TestCase" use the overload with the extra flag; all others use the
        // three-argument form.
        if("TestCase".equalsIgnoreCase(invokeFromODTFile)) {
            busObjWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] { sWBSTaskId }, slObjectSelects, true);
        } else {
            busObjWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] { sWBSTaskId }, slObjectSelects);   
        }
       
        // Only one id is requested, so this runs at most once; if nothing comes back every value
        // stays empty and the method returns false.
        for (int j = 0; j < busObjWithSelectList.size(); j++) {
            BusinessObjectWithSelect obj = (BusinessObjectWithSelect) busObjWithSelectList.get(j);
            sSourceId = obj.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
            sTaskRequirement = obj.getSelectData(DomainObject.getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
            strTemplateId = obj.getSelectData(sbTemplateId.toString());
            sKindOfTemplateProject = obj.getSelectData(templateId.toString());
           }
            
        if ("True".equalsIgnoreCase(sKindOfTemplateProject)) {
            if (UIUtil.isNotNullAndNotEmpty(strTemplateId)) {
                StringList sTemplateIdList = new StringList();
                StringList slSourceId = new StringList(
                        ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
                // Collects the Source Id of every task in the initiating template so the current
                // task's Source Id can be looked up.
                ProjectSpace.getTemplateTasks(context, new ProjectTemplate(strTemplateId), 0, slSourceId, null, false, false, true, null).parallelStream().forEach(stask -> {
                    String sSourceIdTemplate = (String) (((Map) stask).get(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID));
                    sTemplateIdList.add(sSourceIdTemplate);
                });

                if ("Mandatory".equalsIgnoreCase(sTaskRequirement) && sTemplateIdList.contains(sSourceId)) {
                    showField = true;
                }
            }
        }
        return showField;
    
    } 
    
    /**
     * Exact complement of showTaskRequirementNoEditField, so for a given task at most one of the
     * two fields is shown.
     */
    @ProgramCallable
    public boolean showTaskRequirementEditField(Context context, String[] args) throws Exception {
       
       boolean showField; 
       boolean hideField = showTaskRequirementNoEditField(context, args);
       showField = !hideField;      
       return showField;
    }
    
    /**
     * Builds the Deliverables Inheritance field: radio buttons in create and edit mode, plain
     * localized Yes or No text in any other mode.
     */
    public String getDeliverablesInheritance(Context context, String[] args) throws Exception {
        Map programMap = (HashMap) JPO.unpackArgs(args);
        Map requestMap = (HashMap) programMap.get("requestMap");
        String objectId = (String) requestMap.get("objectId");
        String lang = (String)requestMap.get("languageStr");
        if(ProgramCentralUtil.isNullString(lang))
        {
        	// Falls back to the session language when the request carries none.
        	lang = context.getSession().getLanguage();
        }
        String mode = (String) requestMap.get("mode");
        StringBuilder sbHTML = new StringBuilder();
        String yesStr = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.common.DeliverablesInheritance.Yes", lang);
        String noStr = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.common.DeliverablesInheritance.No", lang);
       
        // In create mode no object exists yet, so nothing is read and Yes is preselected.
        if("create".equals(mode)) {
            String disabled =  " disabled='disabled'";
            String checked =  " checked='checked'";
            sbHTML.append("<table border=\"0\">");    
            sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='Yes'");
            sbHTML.append(checked);
            sbHTML.append("/></td><td>");
            sbHTML.append(yesStr);
            sbHTML.append("</td></tr>"); 
            sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='No'");
            sbHTML.append("/></td><td>");
            sbHTML.append(noStr);
            sbHTML.append("</td></tr></table>"); 
        } else {
            // Outside create mode the stored attribute value decides which option is checked or
            // shown.
            String cmd = "print bus $1 select $2 dump";
            String attrSelect = "attribute[Deliverables Inheritance]";
            String value = MqlUtil.mqlCommand(context, cmd, new String[] { objectId, attrSelect});
                    
                    
            if("edit".equals(mode)) {
                String disabled =  " disabled='disabled'";
                String checked =  " checked='checked'";            
                sbHTML.append("<table border=\"0\">");    
                sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='Yes'");
                // If the stored value is neither Yes nor No, neither radio button is checked.
                if("Yes".equalsIgnoreCase(value)) {                
                    sbHTML.append(checked);
                }
                sbHTML.append("/></td><td>");
                sbHTML.append(yesStr);
                sbHTML.append("</td></tr>");  
                sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='No'");
                if("No".equalsIgnoreCase(value)) {                
                    sbHTML.append(checked);
                }
                sbHTML.append("/></td><td>");
                sbHTML.append(noStr);
                sbHTML.append("</td></tr></table>");   
            } else {
                
                // In view mode anything other than No, including an empty value, is displayed as
                // Yes.
                if("No".equalsIgnoreCase(value)) {                
                    sbHTML.append(noStr);
                } else {
                    sbHTML.append(yesStr);
                }
            }
        }
        return sbHTML.toString();

    }

    /**
     * Returns true only if the type is a Task, Phase, Gate or Milestone type
     * @param context
     * @param args
     * @return boolean value
     * @throws Exception
     */
     public boolean isDeliverablesInheritanceVisible(Context context,String[] args) throws Exception
     {
         Task task = new Task();
         Map programMap = (Map) JPO.unpackArgs(args);
         String objectId = (String)programMap.get("objectId");
         String selectedType = (String)programMap.get("type");
         boolean isTaskOrPhase = false;
     
         // Derivative type lists come from the cache; the Task, Phase, Gate and Milestone lists
         // are merged into one list for the lookup.
         Map taskTypesMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context,new String[]{
             ProgramCentralConstants.TYPE_TASK,
             ProgramCentralConstants.TYPE_PHASE,
             ProgramCentralConstants.TYPE_GATE,
             ProgramCentralConstants.TYPE_MILESTONE});

         StringList taskTypes = (StringList)taskTypesMap.get(ProgramCentralConstants.TYPE_TASK);        
         taskTypes.addAll((List)taskTypesMap.get(ProgramCentralConstants.TYPE_PHASE));
         taskTypes.addAll((List)taskTypesMap.get(ProgramCentralConstants.TYPE_GATE));
         taskTypes.addAll((List)taskTypesMap.get(ProgramCentralConstants.TYPE_MILESTONE));

         // The type parameter may be a comma-separated list; only its first element is checked for
         // the "_selectedType:" prefix, so "_selectedType:Phase,x" gives "Phase". Without the
         // prefix the whole raw value is compared.
         StringList paraList = FrameworkUtil.split(selectedType, ",");
         String emxElementType = (String) paraList.get(0);

         if(emxElementType.contains("_selectedType:")) {
           StringList temp = FrameworkUtil.split(emxElementType, ":");
           selectedType = (String) temp.get(1);
         } else if(ProgramCentralUtil.isNotNullString(selectedType)) {
           
         }
         if (taskTypes!=null && taskTypes.contains(selectedType)){
             isTaskOrPhase = true;
         }
         return isTaskOrPhase;

     }
     
     /**
      * Applies a new Deliverables Inheritance value and adds or removes ownership inheritance on
      * each deliverable; it returns true on every path.
      */
     public boolean updateDeliverablesInheritance(Context context, String[] args) throws Exception
     {
    	Task domTask =(Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"PROGRAM");
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        HashMap requestMap = (HashMap) programMap.get("requestMap");
        String deliverablesInheritance = (String) paramMap.get("New Value");
        String objectId = (String) paramMap.get("objectId");
        domTask.setId(objectId);
        String cmdNewValue = "print bus $1 select $2 dump";
        String attrSelectNewValue = "attribute[Deliverables Inheritance]";
        String existingValue= MqlUtil.mqlCommand(context, cmdNewValue, new String[] { objectId, attrSelectNewValue });
        // An unchanged value returns before any transaction is started.
        if(existingValue.equalsIgnoreCase(deliverablesInheritance)){
            return true;
        }
        try
        { 
        	// The attribute write and all ownership changes share one update transaction, so they
        	// commit or abort together.
        	ContextUtil.startTransaction(context, true);
            StringList tempList = new StringList();
            tempList.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
            tempList.add(DomainConstants.SELECT_TYPE); 
            String taskDeliverablesRelIds="from["+ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE+"].id";
            tempList.add(taskDeliverablesRelIds);
            String deliverablesType="from["+ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE+"].to.type";
            tempList.add(deliverablesType);
            BusinessObjectWithSelectList busWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId}, tempList, true);
            BusinessObjectWithSelect busWithSelect = (BusinessObjectWithSelect)busWithSelectList.getElement(0);
            String domParentType = busWithSelect.getSelectData(DomainConstants.SELECT_TYPE);
            StringList deliverablesTypes = busWithSelect.getSelectDataList(deliverablesType);
            StringList deliverablesRelIDs = busWithSelect.getSelectDataList(taskDeliverablesRelIds);                       
            StringList deliverableObjectIds = busWithSelect.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_ID);           
            // Argument layout: task id, deliverable id, relationship id, relationship name, parent
            // type, deliverable type; slots 1, 2 and 5 are refilled for each deliverable.
            String[] methodArgs = new String[]{objectId,null,null,DomainObject.RELATIONSHIP_TASK_DELIVERABLE,domParentType,null};
            // Values other than Yes or No change nothing, but the empty transaction is still
            // committed.
            if("Yes".equalsIgnoreCase(deliverablesInheritance) || "No".equalsIgnoreCase(deliverablesInheritance)) {
            	domTask.setAttributeValue(context,"Deliverables Inheritance", deliverablesInheritance);
                // The deliverable id, relationship id and deliverable type lists are read by the
                // same index.
                for(int i=0 ; i< deliverableObjectIds.size();i++){
                   methodArgs[1] =(String)deliverableObjectIds.get(i);
                   methodArgs[2] =(String)deliverablesRelIDs.get(i);
                   methodArgs[5] =(String)deliverablesTypes.get(i);
                   if("Yes".equalsIgnoreCase(deliverablesInheritance)) {
                	   JPO.invoke(context, "emxDomainAccessBase", null, "createObjectOwnershipInheritanceWithChangeSOVCheck", methodArgs, Boolean.class);   
                   } else {
                	   JPO.invoke(context, "emxDomainAccessBase", null, "deleteObjectOwnershipInheritanceByForce", methodArgs, Boolean.class);  
                   }
                }
            }
            ContextUtil.commitTransaction(context);
        }
        catch(Exception e){
        	e.printStackTrace();
        	ContextUtil.abortTransaction(context);
        }
        return true;
     }  
     
     /**
      * This trigger will prevent a user from Demote.
      * 
      * @param context
      *            ematrix context
      * @param args
      *            String obj id
      * @return void
      * @throws Exception
      *             always, carrying the demote message
      */
     public void triggerPreventDemoteFromComplete(Context context, String[] args)throws Exception
     {
         String objectId = args[0];
         String context_Local = context.getSession().getLanguage();
         String strErrorMessage = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
                 "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckTaskType.DemoteMessage",
                 context_Local);
         Object toMXCall = context.getCustomData("ENOVIA_SERVER_URL");
         if(toMXCall!= null)
         {
            emxContextUtil_mxJPO.mqlError(context,strErrorMessage);
         }
         throw new MatrixException(strErrorMessage);
     }
     
    /**
     * Method to check access to Tasks that resolves risk/issue
     * @param context
     * @param args
     * @return
     * @throws Exception
     */    
    @ProgramCallable
    public boolean hasAccessTaskResolves(Context context, String[] args) throws Exception
    {
        Map paramMap = (Map) JPO.unpackArgs(args);

        String projectId = (String)paramMap.get("objectId");
        boolean hasAccess = false;
        
        try {
            
            String commandStatement = "print bus $1 select $2 $3 $4 dump $5";
            StringList taskSelects = new StringList();
            // Dumps the three flags joined by '|', for example "FALSE|TRUE|FALSE", which contains
            // TRUE and so denies access.
            String resultString = MqlUtil.mqlCommand(context,commandStatement,new String[]{projectId,ProgramCentralConstants.SELECT_IS_GATE,ProgramCentralConstants.SELECT_IS_MILESTONE,ProgramCentralConstants.SELECT_IS_PHASE,"|"});
           
            hasAccess = true;
            if(ProgramCentralUtil.isNotNullString(resultString)){
                //true|true|true
                if(resultString.contains("TRUE")){
                    hasAccess = false;
                }
            }            
        } catch(Exception ex){
            ex.printStackTrace();            
            hasAccess = true;
        }    
        return hasAccess;
    }

    /**
     * Copies the task's estimated start and finish dates onto the benefit interval start and end
     * dates of the given benefit relationship.
     */
    private void updateBenefitDates(Context context,DomainObject dobTask,String sObjectBenefitRel)throws Exception 
    {
        StringList slBenefitDatesSelect = new StringList(3);
        slBenefitDatesSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
        slBenefitDatesSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
        Map mpAttrValues = dobTask.getInfo(context, slBenefitDatesSelect);
        
        String Est_StartDate = (String)mpAttrValues.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
        String Est_EndDate = (String)mpAttrValues.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
        
        DomainObject dobBenefitRel = DomainObject.newInstance(context, sObjectBenefitRel); 
        Map mpSetAttrs = new HashMap();  
        mpSetAttrs.put(Financials.ATTRIBUTE_BENEFIT_INTERVAL_START_DATE, Est_StartDate);
        mpSetAttrs.put(Financials.ATTRIBUTE_BENEFIT_INTERVAL_END_DATE,Est_EndDate);
        dobBenefitRel.setAttributeValues(context, mpSetAttrs);
        
    }
    
    /**
     * Returns one entry per returned object: FALSE for tasks that belong to a project template,
     * TRUE otherwise.
     */
    public StringList checkConstraintTypeEditAccess(Context context,String[] args) throws Exception {
        
        int imgColumnCount = 1;
        
        StringList slConstraintTypeAccessList = new StringList();

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList  =      (MapList) programMap.get("objectList");
        // Writes the shared static field, so the value persists after this call.
        invokeFromODTFile   =      (String)programMap.get("invokeFrom"); 
        String strConstraintType = "";
        Iterator objectListItr = objectList.iterator();
        int objectListCount = objectList.size();
        String[] strTaskArray = new String[objectListCount];
        String strTaskId = "";
        for (int i = 0; i < objectListCount; i++) {
            Map mapTask = (Map) objectListItr.next();
            strTaskId = (String) mapTask.get(SELECT_ID);
            strTaskArray[i] = strTaskId;
        }      
        StringList selectList = new StringList();
        selectList.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE);

        Map <DomainObject,Map> mapResult = null;
        BusinessObjectWithSelectList busWithSelectList = null;
        // "TestCase" callers pass false as the extra flag; others use the three-argument overload.
        if("TestCase".equalsIgnoreCase(invokeFromODTFile)) {
            busWithSelectList =ProgramCentralUtil.getObjectWithSelectList(context, strTaskArray, selectList, false);
        } else {
            busWithSelectList =ProgramCentralUtil.getObjectWithSelectList(context, strTaskArray, selectList);
        }
        for(BusinessObjectWithSelectItr busWithSelectItr = new BusinessObjectWithSelectItr(busWithSelectList);busWithSelectItr.next();){
            String templateTask=busWithSelectItr.obj().getSelectData(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE);
            
            if ("TRUE".equalsIgnoreCase(templateTask)) {
                slConstraintTypeAccessList.add("FALSE");
            } else {
                slConstraintTypeAccessList.add("TRUE");
            }
            }
                    
        return slConstraintTypeAccessList;
    }

    /**
     * Hides the Promote Ready Task command whenever automatic promotion of dependent tasks is
     * enabled.
     */
    public boolean checkIfPromoteReadyTaskCommandVisible(Context context,String[] args)throws Exception{
    	boolean bPromoteReady=true;
    	if(ProjectSpace.checkIfAutoPromoteDependentTaskEnabled(context)){
    		// 	Promote Ready Task command should not be available in structure browser when system automation is on i.e.
            //  AutoPromoteDependentTask=true,
    		bPromoteReady =false; 
    	}
    	return bPromoteReady;
    }
    
    
    /**
     * Requires both the base edit access from emxAEFUtilBase and a selectedProgram that does not
     * contain "MemberTasks" after its first character; an error before the base check completes
     * yields false.
     */
    public static boolean accessEditActions(Context context, String[] args) throws Exception
    {
        boolean hasEditAccess = false;
        boolean accessToPassiveTaskFilter = true;
        try
        { 
            Map programMap = (HashMap) JPO.unpackArgs(args);
            
            String selectedProgram= (String)programMap.get("selectedProgram");
                                
            hasEditAccess = (Boolean)JPO.invoke(context, "emxAEFUtilBase", null, "accessEditActions", args, boolean.class);
            if(selectedProgram != null && selectedProgram.indexOf("MemberTasks") >0) 
            {
                accessToPassiveTaskFilter = false;
                
            }
           
        }catch(Exception exception) 
        {         
            exception.printStackTrace();
        }
        return (hasEditAccess && accessToPassiveTaskFilter) ? true : false;
    }
    
    /**
     * Loads the column definitions of PMCWBSProjectTemplateViewTableENXSBGrid and forces Editable
     * to false on every column, producing a read-only view; on error the columns processed so far
     * are returned.
     */
    @ProgramCallable
    public MapList getPMCWBSProjectTemplateViewTableENXSBGridViewTable(Context context, String[] args) throws FrameworkException
    {
        MapList columnList = new MapList();
        MapList outColumnList = new MapList();
        try 
        {
            UITable table = new UITable();
            columnList = table.getColumns(context, "PMCWBSProjectTemplateViewTableENXSBGrid", null);
            Iterator<Map> columnListItr = columnList.iterator();
            while (columnListItr.hasNext()) 
            {
                Map columnMap = (Map) columnListItr.next();
                Map settings = (Map) columnMap.get("settings");
                String editable = (String)settings.get("Editable") ;
                if("True".equalsIgnoreCase(editable)){
                    settings.replace("Editable", "false") ;
                } else {
                    settings.put("Editable", "false");
                }
                columnMap.put("settings", settings);
                outColumnList.add(columnMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return outColumnList;
    }
	
 	public int triggerConnectTaskDeliverableTask(Context context, String[] args) throws Exception{  
 	      
 			StringList relIds = FrameworkUtil.split(args[0], "\n");
 			Iterator it = relIds.iterator();
 			StringList relationshipIds = new StringList();

 			String notification1 = "";
 			String notification2 = "";
 			String notification3 = "";

 			String language = context.getSession().getLanguage();
 			String strMoreThanOneRevFailure = "";
 			String sNewState = "";
 			
 			String SELECT_IS_DOCUMENT = "to[Subtask].from.type.kindof[Task Management]";
 			String BASIC_SELECT = "from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to.";
 			Map policyStates = new HashMap();
 			try {
 				while(it.hasNext()) {
 				    String relId = (String) it.next();
 					// Only lines holding "id=" are kept, and the id is the second field of a split
 					// on '='. Example: "rel id=abc" gives "abc".
 					if(relId.contains("id=")) {
 					    // take the value after '=' as the relationship id
 					    StringList relIdSplit = FrameworkUtil.split(relId, "=");
 					    relationshipIds.add(relIdSplit.get(1));
 					}
 				}
 				
 			    StringList allTaskSelect = new StringList();
 				allTaskSelect.add("from.id");
 				MapList relationBObasicList = DomainRelationship.getInfo(context, relationshipIds.toStringArray(), allTaskSelect);
 				
 				//Fetching basic infos of all task objects
 				StringList basicSelect = new StringList();
 				basicSelect.add(DomainConstants.SELECT_ID);
 				basicSelect.add(DomainConstants.SELECT_NAME);
 				basicSelect.add(DomainConstants.SELECT_TYPE);
 				basicSelect.add(DomainConstants.SELECT_POLICY);
 				basicSelect.add(DomainConstants.SELECT_CURRENT);
 				basicSelect.add("state");
 				basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
 				basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
 				basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);
 				basicSelect.add(BASIC_SELECT + "state");
 		        basicSelect.add(BASIC_SELECT + "current");
 		        basicSelect.add(BASIC_SELECT + "policy");
 		        basicSelect.add(SELECT_TASK_PROJECT_TYPE);
 		        basicSelect.add("from[" + DomainConstants.RELATIONSHIP_SUBTASK + "]");
 		        basicSelect.add("from[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "]");
 		        basicSelect.add(SELECT_IS_DOCUMENT);
 	            basicSelect.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
 	            basicSelect.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE);
 	            basicSelect.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
 	            basicSelect.add(ProgramCentralConstants.SELECT_IS_DOCUMENTS);
				basicSelect.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
 				StringList basicSelectArray = basicSelect;

 				//List to hold all task object IDs
 				StringList resultList = new StringList();
 						
 				Iterator allTaskIter = relationBObasicList.iterator();

 				//Collecting all task object IDs, each one only once
 				Map taskMap;
 				while(allTaskIter.hasNext()) {
 				    taskMap = (Map)allTaskIter.next();
 				    String taskId = (String)taskMap.get("from.id");
 					// Several connected relationships may share one task, so each task is loaded
 					// and evaluated once.
 					if (!resultList.contains(taskId)) {
 						resultList.add(taskId);
 					}
 				}
 				
 				//Process the task objects
 				BusinessObjectWithSelectList allTasks = ProgramCentralUtil.getObjectWithSelectList(context, 
 																		resultList.toStringArray(), 
 																		basicSelectArray);
 				
 				for(int n = 0; n < allTasks.size(); n++) {
					BusinessObjectWithSelect allTasksBws = (BusinessObjectWithSelect) allTasks.getElement(n);
					String sTaskId = allTasksBws.getSelectData(DomainConstants.SELECT_ID);
					String sTaskName = allTasksBws.getSelectData(DomainConstants.SELECT_NAME);	

					//Determine if it has deliverable relationship
					StringList deliverableIDs = new StringList();
					StringList deliverableTypes = new StringList();
					StringList deliverableStates = new StringList();
					StringList deliverableCurrents = new StringList();
					StringList deliverablePolicies = new StringList();
					StringList deliverableDocuments = new StringList();
					StringList taskStates = allTasksBws.getSelectDataList(DomainConstants.SELECT_STATE);
					boolean subTaskIsTaskManagement = "TRUE".equalsIgnoreCase(allTasksBws.getSelectData(SELECT_IS_DOCUMENT));
	                boolean bNeedsReview = "YES".equalsIgnoreCase(allTasksBws.getSelectData(ProgramCentralConstants.SELECT_NEEDS_REVIEW));
	                double dPercentComplete = Task.parseToDouble(allTasksBws.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE));
	                String sTaskType = (String)allTasksBws.getSelectData(SELECT_TYPE);
	                String sTaskPolicy = (String)allTasksBws.getSelectData(SELECT_POLICY);
					boolean kindOfGate = "TRUE".equalsIgnoreCase(allTasksBws.getSelectData(ProgramCentralConstants.SELECT_KINDOF_GATE));
	                int nTempCurrentStateCheck = -1;
					int finalStateIsActive = -1;
	                int finalStateIsReview = -1;
	                int finalStateIsComplete = -1;
					// All state positions are indices in the task's own policy state list. A name
					// not found there yields -1.
					int taskCurrentState = taskStates.indexOf(allTasksBws.getSelectData(DomainConstants.SELECT_CURRENT));
					nTempCurrentStateCheck = taskStates.indexOf(sNewState);
					finalStateIsActive = taskStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
	                finalStateIsReview = taskStates.indexOf(STATE_PROJECT_TASK_REVIEW);
	                finalStateIsComplete = taskStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
					boolean belongToSinglePS = true;

					// Check For Single Project Space.
		        	boolean isPS = DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase(allTasksBws.getSelectData(SELECT_TASK_PROJECT_TYPE));

	                boolean isSubTask = "TRUE".equalsIgnoreCase((String)allTasksBws.getSelectData("from["+DomainConstants.RELATIONSHIP_SUBTASK+"]"));
	                boolean isRouteTask = "TRUE".equalsIgnoreCase((String)allTasksBws.getSelectData("from["+DomainConstants.RELATIONSHIP_OBJECT_ROUTE+"]"));

	                belongToSinglePS = isPS;

					// Only tasks whose project is a Project Space and that have no outgoing
					// Subtask or Object Route relation are evaluated. Other tasks are left
					// unchanged.
					if (belongToSinglePS && !isSubTask && !isRouteTask) {
				    	DomainObject currentTask = DomainObject.newInstance(context, sTaskId);
				    	
						deliverableIDs = allTasksBws.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
						deliverableTypes = allTasksBws.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
						deliverableStates = allTasksBws.getSelectDataList(BASIC_SELECT + "state");
						deliverableCurrents = allTasksBws.getSelectDataList(BASIC_SELECT + "current");
						deliverablePolicies = allTasksBws.getSelectDataList(BASIC_SELECT + "policy");
						deliverableDocuments = allTasksBws.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);     
						boolean isActive = false;
						boolean isReviewedOrCompleted = false;
						
						int nBOCount = deliverableIDs.size();
						int nTempBOCount = nBOCount;
						int deliverableFrozen = 0;
						int deliverableReleased = 0;
						int totalActiveState = 0;
						
						// The deliverable lists are read by the same index j, so they must stay
						// aligned with each other.
						for(int j = 0 ; j < nBOCount ; j++) {
							    String deliverableState =(String) deliverableCurrents.get(j);
								String deliverableType =(String) deliverableTypes.get(j);
								// Only deliverables of a Document kind are counted as released,
								// frozen or active. Other deliverables still count in the total,
								// so a single non-document deliverable keeps the task from
								// reaching Review or Complete.
								boolean isDocument = "TRUE".equalsIgnoreCase((String)deliverableDocuments.get(j));
								if(isDocument){
								    String policy = (String) deliverablePolicies.get(j);
								    // getStates is called once per distinct deliverable policy
								    // within this call.
								    if(!policyStates.containsKey(policy)) {
								        policyStates.put(policy, ProjectSpace.getStates(context, policy));
								    }
								    StringList stateList = (StringList)policyStates.get(policy);
								    int checkState = stateList.indexOf(deliverableState);
								    int stateActive = stateList.indexOf("IN_WORK");	
								    int stateFrozen = stateList.indexOf("FROZEN");	
								    int stateRelease = stateList.indexOf("RELEASED");	
								    // Checks run from the latest state down and use >=, so the
								    // counts are cumulative: a released deliverable also counts as
								    // frozen and active. Example with states IN_WORK, FROZEN,
								    // RELEASED, OBSOLETE: a deliverable in OBSOLETE (index 3)
								    // counts as released, and one in FROZEN (index 1) counts as
								    // frozen and active. If a policy lacks one of these names,
								    // indexOf gives -1 and every state of that policy passes that
								    // check.
								    if(checkState >= stateRelease) {
								    	deliverableReleased++;
								    	deliverableFrozen++;
								    	totalActiveState++;
								    }
				                    else if(checkState >= stateFrozen) {
				                    	deliverableFrozen++;
				                    	totalActiveState++;
				                    }
				                    else if(checkState >= stateActive) {
				                    	totalActiveState++;
				                    }
		                    }
				        }
						// The targets are tried in order Complete, Review, Active. Each needs the
						// task to be before the target in its own state list, so a task is never
						// moved backwards. If a target name is missing from the task's states, its
						// index is -1 and that branch can never fire.
						if(deliverableReleased == nTempBOCount && taskCurrentState < finalStateIsComplete) {
	                       nTempCurrentStateCheck = finalStateIsComplete;
	                       sNewState = STATE_PROJECT_TASK_COMPLETE;
	                       isReviewedOrCompleted = true;
	                    }
	                    else if(deliverableFrozen == nTempBOCount && taskCurrentState < finalStateIsReview) {
	                       nTempCurrentStateCheck = finalStateIsReview;
	                       sNewState = STATE_PROJECT_TASK_REVIEW;
	                       isReviewedOrCompleted = true;
	                    }
	                    else if(totalActiveState > 0 && taskCurrentState < finalStateIsActive) {
	                       nTempCurrentStateCheck = finalStateIsActive;
	                       sNewState = STATE_PROJECT_TASK_ACTIVE;
	                       isActive = true;
	                    }
					    if(isActive || isReviewedOrCompleted) {
	                        boolean bIsSetAttrCurrentStateShouldChange = false;
	                        // Percent Complete is forced to 100 only when the target is Review,
	                        // the value is below 100, the type is not Part Quality Plan and the
	                        // policy is Project Task. The flag records that write for the check
	                        // below.
	                        if(dPercentComplete >= 0.0D && dPercentComplete < 100D && finalStateIsReview == nTempCurrentStateCheck && !TYPE_PART_QUALITY_PLAN.equalsIgnoreCase(sTaskType) && ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(sTaskPolicy)) {
	                            	currentTask.setAttributeValue(context, ATTRIBUTE_PERCENT_COMPLETE, "100");
	                            	bIsSetAttrCurrentStateShouldChange = true;
	                        }
	                        // The state is read again after the attribute write rather than taken
	                        // from the values fetched earlier. The output is split on "|": element
	                        // 0 is the parent's current state and element 1 is the task's own
	                        // current state.
	                        StringList sCurrentStateAfterSettingPercentCompVal = FrameworkUtil.split(MqlUtil.mqlCommand(context,true,true,"print bus $1 select $2 $3 dump $4", true, new String[] {sTaskId, "to[Subtask].from.current", "current", "|"}), "|");
	                        String CurrentState = (String) sCurrentStateAfterSettingPercentCompVal.get(0);
	                        String currentStateOfTask = (String) sCurrentStateAfterSettingPercentCompVal.get(1);
	                        // The promotion is skipped when the task's current state is already
	                        // "Complete", or when a gate would be taken to Complete. It is also
	                        // skipped when all of these hold: no review is needed, percent was
	                        // just set to 100, the parent is of a Task Management kind, and the
	                        // parent is in Complete.
	                        if((bNeedsReview || !bIsSetAttrCurrentStateShouldChange || !subTaskIsTaskManagement || !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(CurrentState)) && !"Complete".equalsIgnoreCase(currentStateOfTask) && (!kindOfGate || (kindOfGate && !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(sNewState)))) {
	                            	 currentTask.setState(context, sNewState);
							}
						}
					}
				}
            } catch (Exception exp) {
                exp.printStackTrace();
                throw exp;
            } finally {
            	// Throwing from finally replaces both any exception from the try and the return
            	// value.
            	if(notification1 != null && !notification1.equals("")) {
	                 throw new MatrixException(notification1);
	            }
            	if(notification3 != null && !notification3.equals("")) {
	       			 throw new MatrixException(notification3);
	            }
            	if(notification2 != null && !notification2.equals("")) {
	       			throw new MatrixException(notification2);
	            }
            }

            return 0;
 	  }
 	
 	
 	public int triggerDisconnectTaskDeliverableTask( Context context, String[] args ) throws Exception {  

		// These cache keys are shared across invocations within the same context.
		final String DELETED_TASK_DELIVERABLES = "deletedTaskDeliverables";
		final String DELETE_ACTION_COMPLETED = "deleteActionCompleted";

		StringList deletedTaskDeliverables = (StringList) CacheUtil.getCacheObject(context, DELETED_TASK_DELIVERABLES);
		// The flag is set by an earlier invocation's finally block after it evaluated the task
		// with all listed deliverables excluded. The cached list is read above, before this early
		// return clears it.
		if ("true".equalsIgnoreCase((String)CacheUtil.getCacheObject(context, DELETE_ACTION_COMPLETED))) {
			CacheUtil.removeCacheObject(context, DELETED_TASK_DELIVERABLES);
			CacheUtil.removeCacheObject(context, DELETE_ACTION_COMPLETED);
			return 0;
		}

 		String taskObjectId = args[0];
 		String toSideObjectId = args[1];
 		String relationshipId = args[2];
 		String projectTypeWithAttribute = args[3];
 		Map policyStates = new HashMap();

 		String notification1 = "";
 		String notification2 = "";
 		String notification3 = "";

 		String language = context.getSession().getLanguage();
 		String strMoreThanOneRevFailure = "";
 		String sNewState = "";

 		String SELECT_IS_DOCUMENT = "to[Subtask].from.type.kindof[Task Management]";
 		String BASIC_SELECT = "from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to.";
 		try {
 			StringList basicSelect = new StringList();
			basicSelect.add(DomainConstants.SELECT_ID);
 			basicSelect.add(DomainConstants.SELECT_NAME);
 			basicSelect.add(DomainConstants.SELECT_TYPE);
 			basicSelect.add(DomainConstants.SELECT_POLICY);
 			basicSelect.add(DomainConstants.SELECT_CURRENT);
			basicSelect.add("state");
 			basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
 			basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
 			basicSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);
 			basicSelect.add(BASIC_SELECT + "state");
 		    basicSelect.add(BASIC_SELECT + DomainConstants.SELECT_CURRENT);
 		    basicSelect.add(BASIC_SELECT + DomainConstants.SELECT_POLICY);
 		    basicSelect.add(SELECT_TASK_PROJECT_TYPE);
 		    basicSelect.add("from[" + DomainConstants.RELATIONSHIP_SUBTASK + "]");
 		   	basicSelect.add("from[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "]");
 		    basicSelect.add(SELECT_IS_DOCUMENT);
 	        basicSelect.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
 	        basicSelect.add(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE);
 	        basicSelect.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
			basicSelect.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
 			StringList deliverableSelect = new StringList(6);
			deliverableSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
			deliverableSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
			deliverableSelect.add("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_STATE);
			deliverableSelect.add("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_CURRENT);
			deliverableSelect.add(BASIC_SELECT + DomainConstants.SELECT_POLICY);
			deliverableSelect.add(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);

			DomainObject currentTask = DomainObject.newInstance(context, taskObjectId);
			// The deliverableSelect values come back as one list entry per deliverable, which the
			// StringList casts below rely on.
			Map taskInfo = currentTask.getInfo(context, basicSelect, deliverableSelect);
			String sTaskName = (String) taskInfo.get(DomainConstants.SELECT_NAME);

			//Determine if it has deliverable relationship
			StringList deliverableIDs = new StringList();
			StringList deliverableTypes = new StringList();
			StringList deliverableStates = new StringList();
			StringList deliverableCurrents = new StringList();
			StringList deliverablePolicies = new StringList();
			StringList deliverableDocuments = new StringList();
			StringList taskStates = (StringList) taskInfo.get(DomainConstants.SELECT_STATE);
			boolean subTaskIsTaskManagement = "TRUE".equalsIgnoreCase((String)taskInfo.get(SELECT_IS_DOCUMENT));
			boolean bNeedsReview = "YES".equalsIgnoreCase((String)taskInfo.get(ProgramCentralConstants.SELECT_NEEDS_REVIEW));
			String percentCompleteString = ((String)taskInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_PERCENT_COMPLETE));
			double dPercentComplete = 0.0D;
			// An empty or missing Percent Complete is treated as 0.
			if (percentCompleteString != null && !percentCompleteString.isEmpty()) {
				dPercentComplete = Task.parseToDouble(percentCompleteString);
			}
			String sTaskType = (String)taskInfo.get(SELECT_TYPE);
			String sTaskPolicy = (String)taskInfo.get(SELECT_POLICY);
			boolean kindOfGate = "TRUE".equalsIgnoreCase((String)taskInfo.get(ProgramCentralConstants.SELECT_KINDOF_GATE));
			int nTempCurrentStateCheck = -1;
			int finalStateIsActive = -1;
			int finalStateIsReview = -1;
			int finalStateIsComplete = -1;
			int taskCurrentState = taskStates.indexOf((String)taskInfo.get(DomainConstants.SELECT_CURRENT));
			nTempCurrentStateCheck = taskStates.indexOf(sNewState);
			finalStateIsActive = taskStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
			finalStateIsReview = taskStates.indexOf(STATE_PROJECT_TASK_REVIEW);
			finalStateIsComplete = taskStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
			boolean belongToSinglePS = true;

			// Check For Single Project Space.
			boolean isPS = DomainConstants.TYPE_PROJECT_SPACE.equalsIgnoreCase((String)taskInfo.get(SELECT_TASK_PROJECT_TYPE));

			boolean isSubTask = "TRUE".equalsIgnoreCase((String)taskInfo.get("from["+DomainConstants.RELATIONSHIP_SUBTASK+"]"));
			boolean isRouteTask = "TRUE".equalsIgnoreCase((String)taskInfo.get("from["+DomainConstants.RELATIONSHIP_OBJECT_ROUTE+"]"));

			belongToSinglePS = isPS;

			deliverableIDs = (StringList)taskInfo.get(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
			deliverableTypes = (StringList)taskInfo.get(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE);
			deliverableStates = (StringList)taskInfo.get("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_STATE);
			deliverableCurrents = (StringList)taskInfo.get("from[" + ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE + "].to." + DomainConstants.SELECT_CURRENT);
			deliverablePolicies = (StringList)taskInfo.get(BASIC_SELECT + DomainConstants.SELECT_POLICY);
			deliverableDocuments = (StringList)taskInfo.get(ProgramCentralConstants.SELECT_DELIVERABLE_TYPE_IS_KINDOF_DOCUMENT);

			if (belongToSinglePS && !isSubTask && !isRouteTask) {
				boolean isActive = false;
				boolean isReviewedOrCompleted = false;
				int nBOCount = deliverableIDs.size();
				int nTempBOCount = deliverableIDs.size();
				int deliverableFrozen = 0;
				int deliverableReleased = 0;
				int totalActiveState = 0;
				for (int j = 0; j < nBOCount; j++) {
					System.out.println("j " + j);
					String deliverableId = (String)deliverableIDs.get(j);
					String deliverableType = (String)deliverableTypes.get(j);
					String deliverableState =(String) deliverableCurrents.get(j);
					// deliverables being deleted in this action are not counted
					if (deletedTaskDeliverables != null && deletedTaskDeliverables.contains(deliverableId)) {
						--nTempBOCount;
					}
					else {
						boolean isDocument = "TRUE".equalsIgnoreCase((String)deliverableDocuments.get(j));
						if(isDocument){
							String policy = (String) deliverablePolicies.get(j);
							if(!policyStates.containsKey(policy)) {
								policyStates.put(policy, ProjectSpace.getStates(context, policy));
							}
							StringList stateList = (StringList)policyStates.get(policy);
							int checkState = stateList.indexOf(deliverableState);
							int stateActive = stateList.indexOf("IN_WORK");	
							int stateFrozen = stateList.indexOf("FROZEN");	
							int stateRelease = stateList.indexOf("RELEASED");	
							// Same cumulative counting as on connect. A released deliverable also
							// raises the frozen and active counts.
							if(checkState >= stateRelease) {
								deliverableReleased++;
								deliverableFrozen++;
								totalActiveState++;
							}
							else if(checkState >= stateFrozen) {
								deliverableFrozen++;
								totalActiveState++;
							}
							else if(checkState >= stateActive) {
								totalActiveState++;
							}
						}
					}
				}
				// Guards the case where every remaining deliverable is being deleted. With
				// nTempBOCount at 0, the released test 0 == 0 would otherwise move the task to
				// Complete.
				if (nTempBOCount != 0) {
					if(deliverableReleased == nTempBOCount && taskCurrentState < finalStateIsComplete) {
						nTempCurrentStateCheck = finalStateIsComplete;
						sNewState = STATE_PROJECT_TASK_COMPLETE;
						isReviewedOrCompleted = true;
					}
					else if(deliverableFrozen == nTempBOCount && taskCurrentState < finalStateIsReview) {
						nTempCurrentStateCheck = finalStateIsReview;
						sNewState = STATE_PROJECT_TASK_REVIEW;
						isReviewedOrCompleted = true;
					}
					else if(totalActiveState > 0 && taskCurrentState < finalStateIsActive) {
						nTempCurrentStateCheck = finalStateIsActive;
						sNewState = STATE_PROJECT_TASK_ACTIVE;
						isActive = true;
					}
				}
				if(isActive || isReviewedOrCompleted) {
					boolean bIsSetAttrCurrentStateShouldChange = false;
					if(dPercentComplete >= 0.0D && dPercentComplete < 100D && finalStateIsReview == nTempCurrentStateCheck && !TYPE_PART_QUALITY_PLAN.equalsIgnoreCase(sTaskType) && ProgramCentralConstants.POLICY_PROJECT_TASK.equalsIgnoreCase(sTaskPolicy)) {
						currentTask.setAttributeValue(context, ATTRIBUTE_PERCENT_COMPLETE, "100");
						bIsSetAttrCurrentStateShouldChange = true;
					}
					StringList sCurrentStateAfterSettingPercentCompVal = FrameworkUtil.split(MqlUtil.mqlCommand(context,true,true,"print bus $1 select $2 $3 dump $4", true, new String[] {taskObjectId, "to[Subtask].from.current", "current", "|"}), "|");
					String CurrentState = (String) sCurrentStateAfterSettingPercentCompVal.get(0);
					String currentStateOfTask = (String) sCurrentStateAfterSettingPercentCompVal.get(1);
					if((bNeedsReview || !bIsSetAttrCurrentStateShouldChange || !subTaskIsTaskManagement || !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(CurrentState)) && !"Complete".equalsIgnoreCase(currentStateOfTask) && (!kindOfGate || (kindOfGate && !STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(sNewState)))) {
						currentTask.setState(context, sNewState);
					}
				}
			}
        } catch (Exception exp) {
            exp.printStackTrace();
            throw exp;
        } finally {
			// When more than one deliverable is being deleted, this flag makes the next invocation
			// that finds it clear both cache entries and return at once. The task is then not
			// evaluated again for the same delete action.
			if (deletedTaskDeliverables != null && deletedTaskDeliverables.size() > 1) {
				CacheUtil.setCacheObject(context, DELETE_ACTION_COMPLETED, "true");
			}
			// A single deleted deliverable needs no completion flag. The list is removed here so a
			// later call in this context no longer excludes that deliverable.
			if (deletedTaskDeliverables != null && deletedTaskDeliverables.size() == 1) {
				CacheUtil.removeCacheObject(context, DELETED_TASK_DELIVERABLES);
			}
        	// Here notifications are sent as notices rather than thrown, so they do not stop the
        	// disconnect.
        	if(notification1 != null && !notification1.equals("")) {
				 MqlUtil.mqlCommand(context,  "notice $1", new String[] {notification1});
            }
        	if(notification3 != null && !notification3.equals("")) {
   				MqlUtil.mqlCommand(context,  "notice $1", new String[] {notification3});
            }
        	if(notification2 != null && !notification2.equals("")) {
   				MqlUtil.mqlCommand(context,  "notice $1", new String[] {notification2});
            }
        }

        return 0;
 	  }
 	
 	/**
 	 * Returns one flag per row, in objectList order. A row gets "true" only when its type is
 	 * Person and its editFlag is TRUE.
 	 */
 	public StringList isAssigneeRoleEditable(Context context, String[] args) throws Exception
    {
        StringList roleFlagList = new StringList();
        try {
             Map programMap = (HashMap)JPO.unpackArgs(args);
             MapList objectList = (MapList)programMap.get("objectList");
             for(int i=0; i< objectList.size(); i++)
             {
                 Map objectMap = (Map)objectList.get(i);
                 String TYPE = (String)objectMap.get("type");
                 if("TRUE".equalsIgnoreCase((String)objectMap.get("editFlag")) && DomainConstants.TYPE_PERSON.equalsIgnoreCase(TYPE))
                 {
                     roleFlagList.add("true");
                 }
                 else
                 {
                     roleFlagList.add("false");
                 }
             }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return roleFlagList;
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


    // promote trigger: advances sub-tasks, business goals and the parent as the task changes state
    public void triggerPromoteAction(Context context, String[] args) throws Exception
    {
      DebugUtil.debug("Entering triggerPromoteAction");

      // Arguments in order: object id, state being left, target state, and "true" to advance only
      // sub-tasks flagged as having assigned tasks.
      String objectId             = args[0];
      String objectCurrentState   = args[1];
      String targetState          = args[2];
      String specifyAssignedTasks = args[3];
	  StringList ppolicyStateList = new StringList();

       setId(objectId);
		
	  String strSubTaskType = getInfo(context, SELECT_SUBTASK_TYPE);
	  // to[Subtask].from.type is the parent's type. Under a Part Quality Plan parent the guard is
	  // cleared, so the Create-state early return below does not apply in this call.
	  if(strSubTaskType != null && strSubTaskType.equals(TYPE_PART_QUALITY_PLAN)) {
	  	   _doNotRecurse = false;
	  }

	  if(objectCurrentState.equals(STATE_PROJECT_TASK_CREATE) && _doNotRecurse && !isGateOrMilestone){
	  	   return;
	  }

	  ArrayList relationshipList = new ArrayList();

	  StringList selects = new StringList(4);
	           selects.add(SELECT_ID);
	           selects.add(SELECT_CURRENT);
	           selects.add(SELECT_STATE);
      selects.add(SELECT_NAME);
      selects.add(SELECT_TYPE);
      selects.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
      selects.add(SELECT_POLICY);
      selects.add(ProgramCentralConstants.SELECT_KINDOF_GATE);
      selects.add(ProgramCentralConstants.SELECT_KINDOF_MILESTONE);
	       selects.add(SELECT_IS_PROJECT_SPACE);

	  StringList parentSelects = new StringList(4);
	        parentSelects.add(SELECT_ID);
	        parentSelects.add(SELECT_CURRENT);
	        parentSelects.add(SELECT_STATE);
	        parentSelects.add(SELECT_IS_PROJECT_SPACE);

	  // advance sub-tasks if they exist
	  if(objectCurrentState.equals(STATE_PROJECT_TASK_CREATE))
	  {
	    selects.add(SELECT_HAS_ASSIGNED_TASKS);
		selects.add("relationship[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "].to");

	    MapList objectList = getTasks(context, this, 0, selects, null); // get all sub-tasks

	    if(objectList.size() > 0){
	    
  	    // Set before walking the sub-tasks. From then on, Create-state calls on this instance stop
  	    // at the early return above.
  	    _doNotRecurse = true;
  	  
	      for (Iterator iterator = objectList.iterator(); iterator.hasNext();)
	      {
	        int objectListVal = 0;

	        Map objectMap = (Map)iterator.next();

	        String objectListCurrentState = (String)objectMap.get(SELECT_CURRENT);
	        Object strRouteTo = objectMap.get("relationship[" + DomainConstants.RELATIONSHIP_OBJECT_ROUTE + "].to");
	        // SELECT_STATE gives all states of the sub-task's policy in order, so indexOf yields
	        // its position, or -1 if absent.
	        StringList stateList = (StringList)objectMap.get(SELECT_STATE);

	        int objectListCurrentVal = stateList.indexOf(objectListCurrentState);

	        String strSubtaskType = (String)objectMap.get(SELECT_TYPE);
	        String strPolicyName = (String)objectMap.get(SELECT_POLICY);
		            String strKindOfGate = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_GATE);
		            boolean isKindOfGate = "TRUE".equalsIgnoreCase(strKindOfGate);
		            String strKindOfMastone = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_MILESTONE);
		            boolean isKindOfMastone = "TRUE".equalsIgnoreCase(strKindOfMastone);

	        if (strSubtaskType != null && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(strPolicyName) && (isKindOfGate || isKindOfMastone)){
	        	  if(!_doNotRecurse && (STATE_PROJECT_TASK_ASSIGN.equals(targetState) ||  STATE_PROJECT_TASK_ACTIVE.equals(targetState))){
	        		  String[] tempArgs = new String[4];
	        		  tempArgs[0] = objectId;
	        		  tempArgs[1] = STATE_PROJECT_TASK_ASSIGN;
	        		  tempArgs[2] = STATE_PROJECT_TASK_ACTIVE;
	        		  tempArgs[3] = "false";
	        		  triggerPromoteAction (context, tempArgs);
	        		  triggerSetPercentageCompletion(context, tempArgs);
	        		  tempArgs[0] = objectId;
	        		  tempArgs[1] = STATE_PROJECT_TASK_ACTIVE;
	        		  tempArgs[2] = STATE_PROJECT_TASK_REVIEW;
	        		  tempArgs[3] = "false";
	        		  triggerPromoteAction(context, tempArgs);
	        	  }
	          }
	        int targetStateVal = stateList.indexOf(targetState);

	        // A sub-task is chosen only when its own policy has the target state (index not -1)
	        // and it sits before that state. When specifyAssignedTasks is "true", it must also
	        // report assigned tasks.
	        if((targetStateVal != -1 && objectListCurrentVal < targetStateVal))
	        {
	          if("true".equalsIgnoreCase(specifyAssignedTasks))
	          {
	            String specifiedAssignedTasks = (String)objectMap.get(SELECT_HAS_ASSIGNED_TASKS);

	            if("true".equalsIgnoreCase(specifiedAssignedTasks))
	            {
	              objectListVal = 1;
	            }
	          }
	          else
	          {
	            objectListVal = 1;
	          }
	        }

	        if(objectListVal == 1)
	        {
	        String strObjectId = (String)objectMap.get(SELECT_ID);

	        // a connected route still waiting in its Create base state holds the sub-task back
	        if(strRouteTo != null){
	            DomainObject domainTask = DomainObject.newInstance(context, strObjectId);
	            StringList domainSelects = new StringList();
	            domainSelects.addElement("attribute["+ DomainConstants.ATTRIBUTE_ROUTE_BASE_STATE+"]");
	            String strRouteWhereClause = "attribute["+ DomainConstants.ATTRIBUTE_ROUTE_BASE_STATE+"] == \"state_Create\"";
	            // The base-state test is a relationship where clause, so it is matched on the
	            // Object Route connection. Only routes connected from the sub-task are followed.
	            MapList routeTaskList = domainTask.getRelatedObjects(context,
                        DomainConstants.RELATIONSHIP_OBJECT_ROUTE,
                        DomainConstants.TYPE_ROUTE,
                        null,
                        domainSelects,
                        false,     
                        true,      
                        (short)0,  
                        "",
                        strRouteWhereClause,
                        0);

	            if(routeTaskList != null && routeTaskList.size() > 0){
	                objectListVal = 0;
	            }

	        }

	          if (objectListVal == 1)
	            relationshipList.add(strObjectId);
	        }
	      }
	      // the chosen sub-tasks move on to the target state
	      for (Object subtaskId : relationshipList) {
	        new Task((String) subtaskId).setState(context, targetState);
	        promotedTasklist.add((String) subtaskId);
	      }
		}
		else
		{
			Map objectMap = getInfo(context, selects);
			
	        String strSubtaskType = (String)objectMap.get(SELECT_TYPE);
	        String strPolicyName = (String)objectMap.get(SELECT_POLICY);
		            String strKindOfGate = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_GATE);
		            boolean isKindOfGate = "TRUE".equalsIgnoreCase(strKindOfGate);
		            String strKindOfMilestone = (String)objectMap.get(ProgramCentralConstants.SELECT_KINDOF_MILESTONE);
		            boolean isKindOfMilestone = "TRUE".equalsIgnoreCase(strKindOfMilestone);
		            if (strSubtaskType != null && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(strPolicyName) && (isKindOfGate || isKindOfMilestone)){
		         	             
		                 // The same array is reused for both steps, so the percentage update
		                 // receives the Active-to-Review arguments.
		                 String[] tempArgs = new String[4];
		                  tempArgs[0] = objectId;
		                  tempArgs[1] = STATE_PROJECT_TASK_ASSIGN;
		                  tempArgs[2] = STATE_PROJECT_TASK_ACTIVE;
		                  tempArgs[3] = "false";
		                  triggerPromoteAction (context, tempArgs);

		                  tempArgs[0] = objectId;
		                  tempArgs[1] = STATE_PROJECT_TASK_ACTIVE;
		                  tempArgs[2] = STATE_PROJECT_TASK_REVIEW;
		                  tempArgs[3] = "false";
		                  triggerPromoteAction(context, tempArgs);
		                  triggerSetPercentageCompletion(context, tempArgs);

		                  // Set after the nested calls, so only later Create-state calls on this
		                  // instance get past the early return.
		                  isGateOrMilestone = true;
		            } 
		}
	  }
	  else if(objectCurrentState.equals(STATE_PROJECT_TASK_ASSIGN))
	  {
      // The goal changes run under the pushed context. The finally block pops it even when the
      // exception is rethrown.
      ContextUtil.pushContext(context);
      try{
            Map programMap = null;
            BusinessGoal businessGoalObject = (BusinessGoal)DomainObject.newInstance(context,DomainConstants.TYPE_BUSINESS_GOAL,"Program");
            ProjectSpace projectObject = (ProjectSpace)DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_SPACE,"Program");
            // The task id is used as a project to find its business goals. The goal object is
            // reused, with a new id set for each goal.
            projectObject.setId(objectId);
            MapList goalList = new MapList();
            goalList = BusinessGoal.getBusinessGoals(context,projectObject,selects,null);
            if(null != goalList && goalList.size()>0)
            {
                Iterator goalItr = goalList.iterator();
                while(goalItr.hasNext())
                {
                    programMap =(Map)goalItr.next();
                    String strGoalId = (String)programMap.get(SELECT_ID);
                    String strGoalState = (String)programMap.get(SELECT_CURRENT);
                    businessGoalObject.setId(strGoalId);
                    if(objectCurrentState.equals(STATE_PROJECT_TASK_ASSIGN))
                    {
                    	// move goals that are still in their Created state on
                    	if(strGoalState.equals(STATE_BUSINESS_GOAL_CREATED))
                        {
                            businessGoalObject.changeTheState(context,strGoalState);
                        }
                    }
                    
                }
            }
        }
        catch(Exception e){
            DebugUtil.debug("Exception Task triggerPromoteAction- ", e.getMessage());
            throw e;
        }
        finally {
            // pop the context back to the original
            ContextUtil.popContext(context);
        }

		// Only the immediate parent is read, with just the selects needed for the state check.
		MapList objectList = getParentInfo(context, 1, parentSelects); // get parent
		
		if(objectList.size() > 0) // parent exists
		{
			Map objectMap = (Map)objectList.get(0);

			String objectMapCurrentState = (String)objectMap.get(SELECT_CURRENT);
			StringList stateList = (StringList)objectMap.get(SELECT_STATE);

			// Both indexes come from the parent's own state list, in policy order.
			int objectMapCurrentStateVal = stateList.indexOf(objectMapCurrentState);

			int targetStateVal = stateList.indexOf(targetState);

			if ((targetStateVal !=-1 && objectMapCurrentStateVal < targetStateVal))
			{
				String objectId2 = (String)objectMap.get(SELECT_ID);
				ContextUtil.pushContext(context);
				try {
					// The savepoint is taken before the empty modify so that, when the parent
					// already sits in the target state, the abort rolls that modify back as well.
					ContextUtil.setSavePoint(context, "PROMOTE");
					MqlUtil.mqlCommand(context, "modify bus $1", new String[]{objectId2});
					Task task = new Task(objectId2);
					// leave the parent alone if it already reached the target state
					if(targetState.equalsIgnoreCase(task.getInfo(context, SELECT_CURRENT))){
						ContextUtil.abortSavePoint(context, "PROMOTE");
					}
					else {
						task.setState(context, targetState);
						// Recorded so the id ends up in the per-user cache entry written at the
						// end.
						promotedTasklist.add(objectId2);
					}
				}
				finally {
					ContextUtil.popContext(context);
				}
			}
			else if(targetStateVal == -1)
			{
				String objectId2 = (String)objectMap.get(SELECT_ID);
				boolean isProjectSpace = "TRUE".equalsIgnoreCase((String)objectMap.get(SELECT_IS_PROJECT_SPACE));
				if(isProjectSpace){

					if(ppolicyStateList == null || ppolicyStateList.isEmpty() || ppolicyStateList.size() != 0){
						String stateMql = "print policy $1 select $2 dump $3";
						// The Project Space policy states come back as one '|'-separated dump,
						// which is split into a list in policy order.
						String strResult = MqlUtil.mqlCommand(context, true, true, stateMql, true,  new String[]{POLICY_PROJECT_SPACE, "state", "|"});
						ppolicyStateList = FrameworkUtil.split(strResult, "|");
						strResult = null;
					}

				    int lastTaskState = ppolicyStateList.indexOf(targetState);
				    Map programMap=null;
				 	new Task(objectId2);
				    programMap=new HashMap();
				    programMap.put("id", objectId2);

				    // The stored previous state is looked up in that order. A value not in the
				    // policy yields -1 and falls back below.
				    int parentState 		= ppolicyStateList.indexOf((String)JPO.invoke(context,"emxProgramCentralUtilBase", null,"getPreviousState", JPO.packArgs(programMap), String.class));

				    // no usable previous state: fall back to a fixed state index
				    if(parentState == -1)
					parentState = 6;
				    // The recorded previous state only moves forward in Project Space policy
				    // order. A recorded index of 2 with a target index of 3 records the target. A
				    // target index of 1 leaves it unchanged.
				    if(lastTaskState!=-1  && (lastTaskState > parentState))
				    {
					ContextUtil.pushContext(context);
					try {
						programMap.put("current", targetState);
						JPO.invoke(context,"emxProgramCentralUtilBase", null,"setPreviousState", JPO.packArgs(programMap), String.class);
					}
					finally {
						ContextUtil.popContext(context);
					}
				    }
				}
			}
		}             
	  }
	  else if(objectCurrentState.equals(STATE_PROJECT_TASK_ACTIVE)){
	  }
	  else if(objectCurrentState.equals(STATE_PROJECT_TASK_REVIEW))
      {                
            ContextUtil.pushContext(context);
            try{
                   Map programMap = null;   
                   	BusinessGoal businessGoalObject = (BusinessGoal)DomainObject.newInstance(context,DomainConstants.TYPE_BUSINESS_GOAL,"Program");
                   	ProjectSpace projectObject = (ProjectSpace)DomainObject.newInstance(context,DomainConstants.TYPE_PROJECT_SPACE,"Program");
                   	projectObject.setId(objectId);
                   	MapList goalList = new MapList();
                   	goalList = BusinessGoal.getBusinessGoals(context,projectObject,selects,null);
                   	if(null != goalList && goalList.size()>0)
                   	{
                   		Iterator goalItr = goalList.iterator();
                   		while(goalItr.hasNext())
                   		{
                   			programMap =(Map)goalItr.next();
                   			String strGoalId = (String)programMap.get(SELECT_ID);
                   			String strGoalState = (String)programMap.get(SELECT_CURRENT);
                   			businessGoalObject.setId(strGoalId);
                   		if(objectCurrentState.equals(STATE_PROJECT_TASK_REVIEW))
                        {
                   			if(strGoalState.equals(STATE_BUSINESS_GOAL_ACTIVE)){
                   				// the goal moves on only when all its other projects are complete or archived
                   				boolean allPrimaryProjAchieved = true;
                   				MapList primaryProjList = businessGoalObject.getProjects(context, selects, null);
                   				if(null != primaryProjList && primaryProjList.size()>0)
                   				{
                   					Iterator primaryProjItr = primaryProjList.iterator();
                   					while(primaryProjItr.hasNext())
                   					{
                   						Map primaryProjMap = (Map)primaryProjItr.next();
                   						String strPrimaryProjId = (String)primaryProjMap.get(SELECT_ID);
                   						String strPrimaryProjectCurState = (String)primaryProjMap.get(SELECT_CURRENT);
                   						// The promoting project itself is left out because its
                   						// state still reads Review during this trigger.
                   						if(!strPrimaryProjectCurState.equals(STATE_PROJECT_TASK_COMPLETE) && !strPrimaryProjectCurState.equals(STATE_PROJECT_TASK_ARCHIVE) && !strPrimaryProjId.equals(objectId))
                   							allPrimaryProjAchieved = false;
                   					}
                   					if(allPrimaryProjAchieved){
                   					businessGoalObject.changeTheState(context,strGoalState);
                   				}
                   				}
                   			}
                   		}
                   		}
                   	}
            } catch(Exception e){
                DebugUtil.debug("Exception Task triggerPromoteAction- ", e.getMessage());
                throw e;
            }
            finally {
                // pop the context back to the original
                ContextUtil.popContext(context);
            }

                   // propagate up to the parent once all its sub-tasks are complete
                   MapList objectList         = new MapList();

                   // Full selects are used because the parent's type and Needs Review values are
                   // needed below.
                   objectList = getParentInfo(context, 1, selects); // get parent
                   if(objectList.size() > 0) // parent exists
                   {
                       Map objectMap                  = (Map)objectList.get(0);
                       String objectMapCurrentState   = (String)objectMap.get(SELECT_CURRENT);
                       String objectMapType           = (String)objectMap.get(SELECT_TYPE);
                       StringList stateList           = (StringList)objectMap.get(SELECT_STATE);

                       // Only a parent in Active or Review is considered for promotion.
                       if(objectMapCurrentState.equals(STATE_PROJECT_TASK_ACTIVE) || objectMapCurrentState.equals(STATE_PROJECT_TASK_REVIEW))
                       {
                           String objectId2        = (String)objectMap.get(SELECT_ID);
                           String strNeedsReview   = (String)objectMap.get(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
                           // From here on this object carries the parent's id, so
                           // checkChildrenStates and the promote calls below act on the parent,
                           // and the rest of this call sees the parent's id.
                           setId(objectId2);
                           boolean allSubTaskCompleted = checkChildrenStates(context, STATE_PROJECT_TASK_COMPLETE, null);
                           if(allSubTaskCompleted)
                           {
                              // if the Needs Review is No, then just promote to Complete, otherwise
                              // promote to review
                              int objectMapVal1 = -1;
                              int targetStateVal1= -1;
                              if ("No".equalsIgnoreCase(strNeedsReview)) {
                                  targetStateVal1 = stateList.indexOf(STATE_PROJECT_TASK_COMPLETE);
                              } else {
                                  targetStateVal1 = stateList.indexOf(STATE_PROJECT_TASK_REVIEW);
                              }

                              // A Part Quality Plan parent goes to its own complete state
                              // regardless of Needs Review.
                              if (objectMapType != null && objectMapType.equals(TYPE_PART_QUALITY_PLAN)) {
                                  targetStateVal1 = stateList.indexOf(STATE_PART_QUALITY_PLAN_COMPLETE);
                              }

                              objectMapVal1 = stateList.indexOf(objectMapCurrentState);
                              // Only a one- or two-step move is made. Say the parent is in Active
                              // at index 2, with Review at 3 and Complete at 4. Needs Review "No"
                              // gives target 4 = 2 + 2, so the loop promotes twice. A target three
                              // or more steps ahead, or at or behind the current state, promotes
                              // nothing.
                              if(targetStateVal1 != -1 && (targetStateVal1 == objectMapVal1 + 1 || targetStateVal1 == objectMapVal1 + 2))
                              {
                                  ContextUtil.pushContext(context);
                                  try {
                                      // There is one promote per step; the set ignores the
                                      // repeated id.
                                      for(int i=objectMapVal1;i<targetStateVal1;i++){
                                          setId(objectId2);
                                          promote(context);
                                          promotedTasklist.add(objectId2);
                                      }
                                  } finally {
                                      ContextUtil.popContext(context);
                                  }                                    
                              }
                              else if(targetStateVal1 == -1){
                                  objectId2        = (String)objectMap.get(SELECT_ID);
                                  boolean isProjectSpace = "TRUE".equalsIgnoreCase((String)objectMap.get(SELECT_IS_PROJECT_SPACE));
                                  if(isProjectSpace){

                                      if(ppolicyStateList == null || ppolicyStateList.isEmpty() || ppolicyStateList.size() != 0){
                                          String stateMql = "print policy $1 select $2 dump $3";
                                          String strResult = MqlUtil.mqlCommand(context, true, true, stateMql, true,  new String[]{POLICY_PROJECT_SPACE, "state", "|"});
                                          ppolicyStateList = FrameworkUtil.split(strResult, "|");
                                          strResult = null;
                                      }

                                      int lastTaskState = ppolicyStateList.indexOf(targetState);

                                      new Task(objectId2);
                                      Map programMap1 = new HashMap();
                                      programMap1.put("id", objectId2);

                                      int parentState         =ppolicyStateList.indexOf((String) JPO.invoke(context, "emxProgramCentralUtilBase", null, "getPreviousState", JPO.packArgs(programMap1), String.class));

                                      // no usable previous state: fall back to a fixed state index
                                      if(parentState == -1)
                                          parentState = 6;

                                      if(lastTaskState!=-1  && (lastTaskState > parentState))
                                      {
                                          ContextUtil.pushContext(context);
                                          try {
                                              programMap1.put("current", STATE_PROJECT_TASK_REVIEW);
                                              JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap1), String.class);
                                          } finally {
                                              ContextUtil.popContext(context);
                                          }
                                      }
                                  }
                              }
                           }
                       }
                   }
	  }
	  // The entry is stored under the user name plus "_PromotedTaskIdList". The set holds every id
	  // this instance promoted across its recursive calls.
	  CacheUtil.setCacheObject(context, context.getUser() + "_PromotedTaskIdList", promotedTasklist);

      DebugUtil.debug("Exiting Task triggerPromoteAction");
    }

    /** Trigger : demote
     *  This method does following action :
     *  1. For State 'Assign', demote the parent if it is 'Assign' (or on hold) and all its
     *     subtasks are below 'Assign'.
     *  2. For State 'Active', demote the parent if it is 'Active' and no subtask is at or
     *     beyond 'Active', or if it is a project review in 'Review'.
     *  3. For State 'Review', set the parent back to 'Active' if it is 'Review'.
     *  4. If the target state is 'Active', cap the Percent Complete at '90'.
     *  The ids of changed parents are cached for the current user.
     */
    public void triggerDemoteAction(Context context, String[] args) throws Exception {
        DebugUtil.debug("Entering triggerDemoteAction");
        // The arguments are the object id, the state being left, and the target state of the
        // demote. Only the target state is compared with Active below.
        String objectId = args[0];
        String currentState = args[1];
        String notNeedToExecuteAction = args[2];
        // The id of this object is moved between the task and its parent during the trigger. Each
        // getInfo, getTasks, demote and setState call acts on whichever id was set last.
        setId(objectId);
        StringList selectStmts = new StringList(4);
        selectStmts.add("id");
        selectStmts.add(SELECT_CURRENT);
        selectStmts.add(SELECT_STATES);
        selectStmts.add(SELECT_NAME);
        selectStmts.add("type");
        selectStmts.add("policy");
        MapList reviewParentInof = new MapList();
        try{
            // The parent is read with the user context pushed, then restored in the finally block,
            // even if the read fails.
            ProgramCentralUtil.pushUserContext(context);
            reviewParentInof = this.getParentInfo(context, 1, selectStmts);
        }finally {
            ProgramCentralUtil.popUserContext(context);
        }

        if (currentState.equals(STATE_PROJECT_TASK_ASSIGN)) {
            boolean isParentDemoted = false;
            String pId = "";
            String policy = "" ;
            if (reviewParentInof.size() > 0) {
                Map<?, ?> m = (Map<?, ?>) reviewParentInof.get(0);
                String state_parent = (String) m.get(SELECT_CURRENT);
                pId = (String) m.get("id");
                setId(pId);
                policy = (String) m.get("policy");
                boolean isStateAssign = state_parent.equals(STATE_PROJECT_TASK_ASSIGN);
                if (isStateAssign ||  (ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD.equals(state_parent) && ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policy)))  {
                    MapList subTaskInfo = new MapList();
                    try{
                        ProgramCentralUtil.pushUserContext(context);
                        subTaskInfo = this.getTasks(context, this, 1, selectStmts, null);
                    }finally {
                        ProgramCentralUtil.popUserContext(context);
                    }

                    if (subTaskInfo.size() > 0) {
                        Iterator<?> subTaskInfo_itr = subTaskInfo.iterator();
                        Map<?, ?> subTaskInfo_map;
                        // This stays true only if every subtask is below Assign. A single subtask
                        // at or past Assign stops the parent demote.
                        boolean isTaskChildAlsoActive = true;
                        while (subTaskInfo_itr.hasNext()) {
                            subTaskInfo_map = (Map<?, ?>) subTaskInfo_itr.next();
                            String  curState   = (String) subTaskInfo_map.get(SELECT_CURRENT);
                            StringList allStates = (StringList) subTaskInfo_map.get(SELECT_STATES);
                            String  subTaskId_loop       = (String) subTaskInfo_map.get("id");
                            String relationshipId  = "";
                            String  policyLoop   = (String) subTaskInfo_map.get("policy");
                            int curIndex = allStates.indexOf(curState);
                            int stopIndex = allStates.indexOf(STATE_PROJECT_TASK_ASSIGN);
                            // Project Review policies have no Assign state, so position 1 stands
                            // in for it.
                            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyLoop) && stopIndex == -1){
                                stopIndex = 1;
                            }

                            // If a subtask's policy has no Assign state, the parent is not
                            // demoted.
                            if (stopIndex == -1 || curIndex >= stopIndex){
                                isTaskChildAlsoActive = false;
                                break;
                            }
                        }

                        // With no subtasks, isParentDemoted stays false and the parent is left as
                        // it is.
                        isParentDemoted = isTaskChildAlsoActive;
                    }
                }
            }
            if (isParentDemoted) {
                // The demote runs with the pushed context and is always popped in the finally
                // block.
                ContextUtil.pushContext(context);
                try{
                    // Parents under the hold/cancel policy are not demoted. Their stored previous
                    // state is set to Create instead.
                    if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policy)) {
                        HashMap programMap = new HashMap();
                        programMap.put("id", pId);
                        programMap.put("current", STATE_PROJECT_TASK_CREATE);
                        JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap), String.class);
                    }
                    else {
                        this.demote(context);
                        // Every parent changed here is collected and cached for the user at the
                        // end of the trigger.
                        promotedTasklist.add(pId);
                    }
                }
                finally {
                    ContextUtil.popContext(context);
                }
            }
        } else if (currentState.equals(STATE_PROJECT_TASK_ACTIVE)) {
            boolean isParentDemoted = false;
            String parentId = "";
            String origParentId = "";
            String policy = "";
            if (reviewParentInof.size() > 0) {
                // This starts as true when a parent exists. Only the subtask check or the final
                // else clears it.
                isParentDemoted = true;
                Map<?, ?> m = (Map<?, ?>) reviewParentInof.get(0);
                String state_parent = (String) m.get(SELECT_CURRENT);
                String parentType = (String) m.get("type");
                parentId = (String) m.get("id");
                origParentId = parentId;
                setId(parentId);
                policy = (String) m.get("policy");
                // For a hold/cancel parent, a stored previous state of Active counts as its
                // current state. This lets such a parent go through the Active subtask check.
                if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policy)){
                    try{
                        ProgramCentralUtil.pushUserContext(context);
                        HashMap programMap = new HashMap();
                        programMap.put("id", parentId);
                        String previousState = (String) JPO.invoke(context, "emxProgramCentralUtilBase", null, "getPreviousState", JPO.packArgs(programMap), String.class);
                        if(null != previousState && STATE_PROJECT_TASK_ACTIVE.equals(previousState)){
                            state_parent = STATE_PROJECT_TASK_ACTIVE;
                        }
                    }finally {
                        ProgramCentralUtil.popUserContext(context);
                    }
                }
                // Part Quality Plan parents are never demoted by this check.
                if (state_parent.equals(STATE_PROJECT_TASK_ACTIVE) && ( parentType == null || !Task.TYPE_PART_QUALITY_PLAN.equals(parentType))) {
                	MapList subTaskInfo = new MapList();
                    try{
                        ProgramCentralUtil.pushUserContext(context);
                        subTaskInfo = this.getTasks(context, this, 1, selectStmts, null);
                    }finally {
                        ProgramCentralUtil.popUserContext(context);
                    }
                    if (subTaskInfo.size() > 0) {
                        Iterator<?> subTaskInfo_itr = subTaskInfo.iterator();
                        Map<?, ?> subTaskInfo_map;
                        while (subTaskInfo_itr.hasNext()) {
                            subTaskInfo_map = (Map<?, ?>) subTaskInfo_itr.next();
                            String  curState   = (String) subTaskInfo_map.get(SELECT_CURRENT);
                            String  policyLoop   = (String) subTaskInfo_map.get("policy");
                            StringList allStates = (StringList) subTaskInfo_map.get(SELECT_STATES);
                            int curIndex = allStates.indexOf(curState);
                            int stopIndex = allStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
                            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyLoop) && stopIndex == -1){
                            	stopIndex = 1;
                            }
                            // Unlike the Assign branch, a subtask whose policy has no Active state
                            // does not block the demote.
                            if (stopIndex != -1 && curIndex >= stopIndex){
                                isParentDemoted = false;
                                break;
                            }
                        }
                    }
                } else if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy) && state_parent.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW)){
                    isParentDemoted = true;
                } else {
                    isParentDemoted = false;
                }
            }
            if (isParentDemoted) {
                ContextUtil.pushContext(context);
                try{
                    // The id is still the parent's here, so this reads the parent's policy.
                    String policyOfProjectSpace = getInfo(context, "policy");
                    if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policyOfProjectSpace)){
                        HashMap programMap = new HashMap();
                        programMap.put("id", parentId);
                        programMap.put("current", STATE_PROJECT_SPACE_ASSIGN);
                        JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap), String.class);
                    }else{
                        this.demote(context);
                        promotedTasklist.add(parentId);
                    }
                }
                finally{
                    ContextUtil.popContext(context);
                }
            }
            setId(objectId);
            String policy1 = getInfo(context, "policy");
            // A Project Review task also runs the Assign-state logic, leaving Assign for Create.
            // The nested call cannot recurse further, because its Assign branch makes no further
            // call.
            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy1)){
                String[] args1 = new String[3];
                args1[0] = objectId;
                args1[1] = STATE_PROJECT_TASK_ASSIGN;
                args1[2] = STATE_PROJECT_TASK_CREATE;
                this.triggerDemoteAction(context,args1);
            }
            // The object is left pointing at the parent, or at "" when there is no parent.
            setId(origParentId);
        } else if (currentState.equals(STATE_PROJECT_TASK_REVIEW)) {
			 String pId = "";
			if (reviewParentInof.size() > 0) {
                Map<?, ?> m = (Map<?, ?>) reviewParentInof.get(0);
                String stateParent = (String) m.get(SELECT_CURRENT);
                String parentID = (String) m.get("id");
				 pId = parentID;
                setId(parentID);
                if (stateParent.equals(STATE_PROJECT_TASK_REVIEW)) {
                    StringList statesParent = (StringList) m.get(SELECT_STATES);
                    int curStateIndex = statesParent.indexOf(stateParent);
                    int activeStateIndex = statesParent.indexOf(STATE_PROJECT_TASK_ACTIVE);
                    String policyOfParent = (String) m.get("policy");
                    // Project Review policies have no Active state, so position 2 stands in for
                    // it.
                    if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyOfParent) && activeStateIndex == -1){
                    	activeStateIndex = 2;
                    }
                    // The parent is set back only when its current state is after Active.
                    if (activeStateIndex != -1 && curStateIndex > activeStateIndex){
                            ContextUtil.pushContext(context);
                            try{
                                // A Project Review parent passes the check but is never changed.
                                if(!ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policyOfParent)){
                                    // A hold/cancel parent keeps its state and only its stored
                                    // previous state becomes Active.
                                    if(ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(policyOfParent)){
                                        HashMap programMap = new HashMap();
                                        programMap.put("id", parentID);
                                        programMap.put("current", STATE_PROJECT_SPACE_ACTIVE);
                                        JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(programMap), String.class);
                                    }else{
                                        this.setState(context,STATE_PROJECT_TASK_ACTIVE);
										promotedTasklist.add(parentID);
                                    }
                                }
                            }
                            finally{
                                ContextUtil.popContext(context);
                            }
                    }
                }
            }
            setId(objectId);
            String policy1 = getInfo(context, "policy");
            // For a Project Review task, the percent completion trigger runs first. Then the
            // Active-state demote runs, which can cascade the Active and Assign parent checks.
            if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(policy1)){
                String[] args1 = new String[3];
                args1[0] = objectId;
                args1[1] = STATE_PROJECT_TASK_REVIEW;
                args1[2] = STATE_PROJECT_TASK_ACTIVE;
                this.triggerSetPercentageCompletion(context,args1);
                args1[0] = objectId;
                args1[1] = STATE_PROJECT_TASK_ACTIVE;
                args1[2] = STATE_PROJECT_TASK_ASSIGN;
                this.triggerDemoteAction(context,args1);
            }
			// The object is left pointing at the parent, or at "" when there is no parent.
			setId(pId);
        }
        // When the task's target state is Active, Percent Complete is capped at 90. For example,
        // 100 becomes 90, while 90 and below are left unchanged.
        if (notNeedToExecuteAction.equals(STATE_PROJECT_TASK_ACTIVE)) {
            setId(objectId);
            double percentComplete = parseToDouble(getInfo(context, Task.SELECT_PERCENT_COMPLETE));
            if (90.0 < percentComplete) {
                this.setAttributeValue(context, Task.ATTRIBUTE_PERCENT_COMPLETE, "90");
            }
        }
		// The whole set is written under "<user>_PromotedTaskIdList". It also holds ids from
		// earlier calls on this instance, including the nested calls.
		CacheUtil.setCacheObject(context, context.getUser()+"_PromotedTaskIdList", promotedTasklist);
		DebugUtil.debug("Exiting Task triggerDemoteAction");
	}

    /**
     * Builds the dynamic Domain Access tree category command, with editing links turned off.
     * @param context     - the eMatrix Context object
     * @param args        - holds arguments passed by the caller of this function.
     * @returns Map       - holds the dynamic command list under "Children".
     * @throws Exception  - if the operation fails
     */
    @ProgramCallable
    public Map getDynamicMOACategory(Context context, String[] args)throws Exception{
        Map returnMap = new HashMap();
        try{
            MapList mlChildren = new MapList();
            Map map = (Map) JPO.unpackArgs(args);
            Map mParamMap = (Map) map.get("paramMap");
            String objectId = (String) mParamMap.get("objectId");
            UIMenu uiMenu = new UIMenu();
            // With no objectId, "Children" is returned as an empty list.
            if(ProgramCentralUtil.isNotNullString(objectId)){
                Map mpChildren = ProgramCentralUtil.createDynamicCommand(context, "DomainAccessTreeCategory", uiMenu, true);
                String str_Href = (String) mpChildren.get("href");
                StringList role = (StringList) mpChildren.get("roles");
                // A command with null or empty roles is given "all".
                if(role == null){
                    role = new StringList();
                    role.add("all");
                }else if(role.isEmpty()){
                    role.add("all");
                }
                // Edit links in the Domain Access category are always switched off.
                if (str_Href != null && str_Href.contains("&editLink=true")) {
                    str_Href = FrameworkUtil.findAndReplace(str_Href, "&editLink=true", "&editLink=false");
                }
                mpChildren.put("href", str_Href);
                mpChildren.put("roles", role);
                mlChildren.add(mpChildren);
            }
            returnMap.put("Children", (Object) mlChildren);
        }catch(Exception e){
            throw new MatrixException(e);
        }
        return returnMap;

    }

    /**
	 * This method sends Notification to the task assignees.
     * @param context
     * @param args object id 
     *
     */
    public void notifyTaskAssignees(Context context,String args[]) throws Exception
    {
    	try {
    		DebugUtil.debug("Entering notifyTaskAssignee");
    		String objectId = args[0];
    		setId(objectId);
    		StringList selectables = new StringList(1);
    		selectables.add(SELECT_NAME);
    		// Only the assignee names are selected. They are the only field passed to the mail
    		// helper.
    		MapList AssigneeList = getAssignees(context, selectables, null, null);
            // With no assignees, no mail call is made.
            if (AssigneeList.size() > 0)
            {
		    	StringList assigneeList  = new StringList(AssigneeList.size());
		        Iterator<?> itr = AssigneeList.iterator();
		        			
				while (itr.hasNext()){
					Map<?, ?> assigneeMap = (Map<?, ?>) itr.next();
				    String attributeValue = (String) assigneeMap.get("name");
				    assigneeList.addElement(attributeValue);
				}
				HashMap programMap = new HashMap();
				programMap.put("assigneeList", assigneeList);
				programMap.put("objectId", objectId);
				// Assignees are always notified with the "create" event.
				programMap.put("event", "create");
				JPO.invoke(context, "emxProgramCentralUtilBase", null, "sendTaskMailHelper", JPO.packArgs(programMap));
	        }
    	}catch(Exception e)
    	{
    		// Failures are only printed, so a notification error never reaches the caller.
    		e.printStackTrace();
    	}
    }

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
                cal.set(Calendar.HOUR, hour);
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
                    cal.set(Calendar.HOUR, hour);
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


	/**
	 * Trigger Check to allow demote only if:
	 * 1. Demote on Active is allowed only if all children (if any) of the task
	 *    are in a state below Active.
	 * 2. Demote on Complete is allowed only if its Parent Task (if any) is in a
	 *    state below Complete.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerDemoteCheck(Context context, String[] args) throws Exception {

		// The order is id, target state, current state.
		String taskId = args[0];
		String targetState = args[1];
		String currentState = args[2];

		String language = context.getSession().getLanguage();
		boolean updateFlag = false;
		
		setId(taskId);

		int returnStatus = 0;
		StringList relStatements = new StringList(2);
		relStatements.add("current");
		relStatements.add("state");
		relStatements.add(SELECT_ID);

		if(targetState.equals(STATE_PROJECT_TASK_ACTIVE)) {
			// Peform this check only for ProjectReview and SummaryTask
			// calling getTasks of the type task  
			MapList taskRelList = getTasks(context, this, 1, relStatements, null);
			if(taskRelList.size() > 0) {
				for(Iterator itr = taskRelList.iterator(); itr.hasNext(); ) {
					Map map = (Map)itr.next();
					String childCurrentState = (String)map.get("current");
					StringList childPossibleStates = (StringList)map.get("state");
					int iChildCurrentState = childPossibleStates.indexOf(childCurrentState);
					
					int iTargetState = childPossibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
					String alertPolicy = DomainObject.newInstance(context, (String)map.get(SELECT_ID)).getInfo(context, DomainConstants.SELECT_POLICY); 
					
					// The Project Review policy has no Active state, so position 2 of the child's
					// state list is the threshold there.
					if (ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(alertPolicy) && iTargetState == -1) {
						iTargetState = 2;
					}
					// A child at or beyond Active blocks the demote. The throw aborts it, so the
					// flag set just before is never returned.
					if(iChildCurrentState >= iTargetState) {
						String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateActiveCheckSummaryTask.DemoteMessage";
						String[] params = new String[]{"ToStateName","StateName"};
						String strToStateName = EnoviaResourceBundle.getProperty(context,"Framework","emxFramework.State.Project_Task.Active",language); 
						String fromStateName = EnoviaResourceBundle.getProperty(context,"Framework","emxFramework.State.Project_Task.Assign",language); 
						String[]arguments =  new String[]{fromStateName, strToStateName};
						String defaultString = null;
						String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
						emxContextUtilBase_mxJPO.mqlNotice(context, message);
						updateFlag = true;
						throw new MatrixException(message);
					}
				}
			}
		} else if(targetState.equals(STATE_PROJECT_TASK_COMPLETE)) {
			// Level 1 gives the immediate parent. Only the first entry is used.
			MapList connectedTaskRelList = getParentInfo(context, 1, relStatements); 
			if(!connectedTaskRelList.isEmpty()) {
				Map<String, Object> connectedTask = (Map<String, Object>)connectedTaskRelList.get(0);
				String parentCurrentState = (String)connectedTask.get("current");
				StringList parentPossibleStates = (StringList)connectedTask.get("state");
				int iparentCurrentState = parentPossibleStates.indexOf(parentCurrentState);
				int iTargetState = parentPossibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
				// The != -1 guard matters: with no Complete state in the parent's policy, indexOf
				// gives -1, every index is >= -1, and without the guard every demote would be
				// refused.
				if(iparentCurrentState >= iTargetState && iTargetState != -1) {
					updateFlag = true;
					String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckParent.DemoteMessage";
					String[] params = new String[]{"StateName"};
					String[]arguments = new String[]{parentCurrentState};
					String defaultString = null;
					String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
					throw new MatrixException(message);
				}
			}

		}

		// Every refusal throws, so this returns 0 whenever it is reached.
		return updateFlag ? 1 : 0; 
	}
	
	
	/**
	 * Trigger Check on demote from Complete:
	 * 		- a Gate may not be demoted.
	 * 		- a task with the Project Review policy may not be demoted while its
	 * 		  parent is in Complete or a later state.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerGateDemoteCheck(Context context, String[] args)throws Exception {

		String taskId = args[0];
		String targetState = args[1];
		String currentState = args[2];

		boolean updateFlag = false;
		
		setId(taskId);

		int returnStatus = 0;
		StringList relStatements = new StringList(3);
		relStatements.add(ProgramCentralConstants.SELECT_IS_GATE);
		relStatements.add(DomainConstants.SELECT_POLICY);
		relStatements.add(DomainConstants.SELECT_CURRENT);

		if(targetState.equals(STATE_PROJECT_TASK_COMPLETE)) {
			
		    // The gate flag, policy and current state are read through a separate instance.
		    DomainObject parentAsDomObj = DomainObject.newInstance(context);
			parentAsDomObj.setId(taskId);
			
			// get the gate flag, policy and current state of the task
			Map connectedTaskMap = parentAsDomObj.getInfo(context, relStatements);
			String type = (String) connectedTaskMap.get(DomainConstants.SELECT_POLICY);
			boolean isGate = "true".equalsIgnoreCase((String)connectedTaskMap.get(ProgramCentralConstants.SELECT_IS_GATE));
			
			// a Gate cannot be demoted from Complete
			if(isGate){
				updateFlag = true;
				String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckGateType.DemoteMessage";
				String[] params = new String[]{};
				String[]arguments = new String[]{};
				String defaultString = null;
				String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
				throw new MatrixException(message);
			}
			
			if(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(type)) {
				// The state list is needed only for the parent query, so it is added here.
				relStatements.add(DomainConstants.SELECT_STATE);
				MapList connectedTaskRelList = getParentInfo(context, 1, relStatements);
				
				if(!connectedTaskRelList.isEmpty()) {
					Map<String, Object> connectedTask = (Map<String, Object>)connectedTaskRelList.get(0);
					String parentCurrentState = (String)connectedTask.get(DomainConstants.SELECT_CURRENT);
					StringList parentPossibleStates = (StringList)connectedTask.get(DomainConstants.SELECT_STATE);
					int iParentCurrentState = parentPossibleStates.indexOf(parentCurrentState);
					int iTargetState = parentPossibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);
					if(iParentCurrentState >= iTargetState && iTargetState != -1) {
						updateFlag = true;
						String resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckParent.DemoteMessage";
						String[] params = new String[]{"StateName"};
						String[]arguments = new String[]{parentCurrentState};
						String defaultString = null;
						String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
						throw new MatrixException(message);
					}
				}
			}

		}

		return updateFlag ? 1 : 0; 
	}
	
	
	/**
	 * Trigger Check to make sure predecessor tasks are not in state prior to target state
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerCheckDependency(Context context, String[] args) throws Exception {
		
		// The order differs from the demote triggers: here it is id, current state, target state.
		String taskId = args[0];
		String currentState = args[1];
		String targetState = args[2];
		
		// Get the decision name
		String envCmd = "get $1 $2";
		// Under the Hold and Cancel decisions the promote goes ahead without any dependency
		// checks.
		String decisionName = MqlUtil.mqlCommand(context, envCmd, "env", "decisionName");
		String requiredState = null;
		String dependencyTaskName = null;
		String dependencyType = null;

		// set the context task
		setId(taskId);
		boolean done = true;

		StringList relStatements = new StringList(2);
		relStatements.add(SELECT_POLICY);
		relStatements.add(DomainConstants.SELECT_CURRENT);
		relStatements.add(DomainConstants.SELECT_STATE);
		relStatements.add(DomainConstants.SELECT_NAME);
		relStatements.add(SELECT_HAS_PREDECESSORS);
		relStatements.add(SELECT_HAS_SUCCESSORS);
		relStatements.add(SELECT_TASK_PROJECT_TYPE);
		relStatements.add(SELECT_PREDECESSOR_IDS);
		relStatements.add(SELECT_PREDECESSOR_TYPES);

		StringList multiTypeSelect = new StringList(2);
		multiTypeSelect.add(SELECT_PREDECESSOR_IDS);
		multiTypeSelect.add(SELECT_PREDECESSOR_TYPES);

		Map taskMap = getInfo(context, relStatements, multiTypeSelect);
		String hasProjectType = (String) taskMap.get(SELECT_TASK_PROJECT_TYPE);
		// Tasks in a snapshot project skip all dependency checks. A null type simply fails the
		// equals.
		if ((PropertyUtil.getSchemaProperty(context, "type_ProjectSnapshot")).equals(hasProjectType)){
			return 0;
		}		
		String hasPredecessors = (String) taskMap.get(SELECT_HAS_PREDECESSORS);
		String hasSuccessors = (String) taskMap.get(SELECT_HAS_SUCCESSORS);
		Object objPredecessorIds = taskMap.get(SELECT_PREDECESSOR_IDS);
		Object objPredecessorTypes = taskMap.get(SELECT_PREDECESSOR_TYPES);
		
		String policyName = (String) taskMap.get(SELECT_POLICY);

		StringList predecessorIds = new StringList();
		StringList predecessorTypes = new StringList();
		// if only one predecessor, result will be a String
		if (objPredecessorIds instanceof String) {
			predecessorIds.add((String) objPredecessorIds);
			predecessorTypes.add((String) objPredecessorTypes);
		} else if (objPredecessorTypes instanceof StringList) {
			// otherwise it is a StringList
			predecessorIds = (StringList) objPredecessorIds;
			predecessorTypes = (StringList) objPredecessorTypes;
		}

		if ("TRUE".equalsIgnoreCase(hasPredecessors)) {
			Iterator iterator = predecessorIds.iterator();
			Iterator iteratorType = predecessorTypes.iterator();
			while (iterator.hasNext()) {
				String predecessorId = (String) iterator.next();
				dependencyType = (String) iteratorType.next();

				// set the predecessor task
				setId(predecessorId);

				// The list is reused. The task-level selects are not needed for predecessors.
				relStatements.clear();
				relStatements.add(DomainConstants.SELECT_CURRENT);
				relStatements.add(DomainConstants.SELECT_STATE);
				relStatements.add(DomainConstants.SELECT_NAME);

				Map predTask = getInfo(context, relStatements);
				String predCurrentState = (String)predTask.get(DomainConstants.SELECT_CURRENT);
				StringList predPossibleStates = (StringList)predTask.get(DomainConstants.SELECT_STATE);
				dependencyTaskName = (String)predTask.get(DomainConstants.SELECT_NAME);

				int iCurrentState = predPossibleStates.indexOf(predCurrentState);
				int iTargetActive = predPossibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
				int iTargetComplete = predPossibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);

				// check if target state is 'Active' or 'Reviewed in case of ProjectReview Policy case'
			    if ((targetState.equals(STATE_PROJECT_TASK_ACTIVE) || 
			    		(ProgramCentralConstants.POLICY_PROJECT_REVIEW.equalsIgnoreCase(policyName) && targetState.equals(ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW))) && 
			    		!decisionName.equals(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD)
			    		&& !decisionName.equals(ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL)){

					// FS means the predecessor must be Complete before this task goes Active. SS
					// means it must be at least Active. The first failing predecessor breaks the
					// loop, so the message names that one.
					if (dependencyType.equals("FS")) {
						if(iCurrentState < iTargetComplete) {
							done = false;
							requiredState = STATE_PROJECT_TASK_COMPLETE;

							break;
						}
					}
					else if (dependencyType.equals("SS")) {
						if(iCurrentState < iTargetActive) {
							done = false;
							requiredState = STATE_PROJECT_TASK_ACTIVE;

							break;
						}
				    }
			    }

			    // check if target state is 'Complete'
			    if (targetState.equals(STATE_PROJECT_TASK_COMPLETE)&& 
			    		!ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_CANCEL.equalsIgnoreCase(decisionName) &&
			    		!ProgramCentralConstants.STATE_PROJECT_SPACE_HOLD_CANCEL_HOLD.equalsIgnoreCase(decisionName)) {
				    // SF means the predecessor must be at least Active before this task completes.
				    // FF means it must be Complete.
				    if (dependencyType.equals("SF")) {
						if(iCurrentState < iTargetActive) {
							done = false;
							requiredState = STATE_PROJECT_TASK_ACTIVE;

							break;
						}
				    }
				    else if (dependencyType.equals("FF")) {
						if(iCurrentState < iTargetComplete) {
							done = false;
							requiredState = STATE_PROJECT_TASK_COMPLETE;

							break;
						}
				    }
			    }

			}
		}

		// done stays true when there are no predecessors or all of them satisfy their rule.
		if(done) {
			return 0;
		}

		String strDependencyType = "";

		String strRequiredState = i18nNow.getStateI18NString(POLICY_PROJECT_TASK, requiredState, context.getSession().getLanguage());

		String resourceBundle = "";
		// The required state picks the message. Complete has its own wording.
		if (DomainConstants.STATE_PROJECT_SPACE_COMPLETE.equalsIgnoreCase(requiredState)){
			resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerCheckDependencyOnCompleteState.Message";
		}
		else
		{
			resourceBundle = "emxProgramCentral.ProgramObject.emxProgramTriggerCheckDependency.Message";
		}
		String[] params = new String[]{"dependencyTaskName", "dependencyType", "requiredState"};
		String[]arguments = new String[]{dependencyTaskName, dependencyType, strRequiredState};
		String defaultString = null;
		// The flag is set before the throw so that EPM-side code can tell this failure came from
		// the dependency check.
		if (ProjectSpace.isEPMInstalled(context)) {
		PropertyUtil.setGlobalRPEValue(context, "FAILED_FROM_DEPENDENCY_CHECK", "true");
		}
		String message = this.emxProgramCentralUtilClass.getMessage(context,resourceBundle,params, arguments,defaultString);
		throw new MatrixException(message);
	}
	
	
	/**
	 * Helper function provided for changing the state
	 * @param context
	 * @param taskId
	 * @param stateName
	 * @throws FrameworkException
	 */
	
	private void changeStateTo(Context context, String taskId, String stateName) throws FrameworkException{
		Task task = new Task();
		task.setId(taskId);
		// The state change goes through a fresh Task, so this object's id is left untouched.
		task.setState(context, stateName);
	}


	/**
	 * Trigger action that moves a task to the state matching its percent
	 * complete: 0% moves it back to Create, a value between 0% and 100% moves
	 * it to Active, and 100% moves it to Review and, when nothing holds it
	 * there, on to Complete.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args    holds input args.
	 *
	 * @throws Exception if operation fails.
	 */
	public int triggerModifyPercentCompleteAction(Context context, String[] args) throws Exception {
		
		// define statements	   
		StringList statements = new StringList();
		statements.add(SELECT_PERCENT_COMPLETE);
		statements.add(DomainConstants.SELECT_CURRENT);
		statements.add(DomainConstants.SELECT_STATE);
		statements.add(SELECT_PARENT_ID);
		statements.add(SELECT_TYPE);
		statements.add(SELECT_POLICY);
		statements.add(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
		statements.add("from[Subtask]");
		statements.add("from[Object Route]");
		statements.add("from[Object Route].to.current");
		statements.add(ProgramCentralConstants.SELECT_IS_GATE);
		statements.add(ProgramCentralConstants.SELECT_IS_MILESTONE);

		try {
			String taskId = args[0];

			// A null or empty id ends the trigger quietly with 0.
			if(!UIUtil.isNotNullAndNotEmpty(taskId)) {
				return 0;
			}

			// Set the task
			setId(taskId);
			
			Map taskMap = getInfo(context, statements);
			String taskType = (String) taskMap.get(SELECT_TYPE);
			String currentState = (String)taskMap.get(DomainConstants.SELECT_CURRENT);
			StringList possibleStates = (StringList)taskMap.get(DomainConstants.SELECT_STATE);
			String parentTaskId = (String)taskMap.get(SELECT_PARENT_ID);
			// 0 and 100 are tested exactly, so 99.99 counts as in progress and stays out of the
			// 100% branch.
			double percentComplete = Task.parseToDouble((String)taskMap.get(SELECT_PERCENT_COMPLETE));
			String strPolicyName = (String)taskMap.get(SELECT_POLICY);
			String needsReviewFlag = (String)taskMap.get(ProgramCentralConstants.SELECT_NEEDS_REVIEW);
			String hasSubtask = (String)taskMap.get("from[Subtask]");
			
			String isGate = (String)taskMap.get(ProgramCentralConstants.SELECT_IS_GATE);
			String isMilestone = (String)taskMap.get(ProgramCentralConstants.SELECT_IS_MILESTONE);
			String hasInprocessReview = (String)taskMap.get("from[Object Route]");
			boolean inprocessReview = false;
			// An attached route whose state is not Complete or Archive counts as an in-process
			// review and keeps the task out of Complete.
			if ("true".equalsIgnoreCase(hasInprocessReview)){
				
				String strInprocessReviewStateOfTaskProject = (String)taskMap.get("from[Object Route].to.current");
				if(!("Complete".equalsIgnoreCase(strInprocessReviewStateOfTaskProject) || "Archive".equalsIgnoreCase(strInprocessReviewStateOfTaskProject))){
					inprocessReview = true;
				}
			}
			
			int currentStateIndex = possibleStates.indexOf(currentState);
			int iTempState = possibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE);
			int iTempIndex = possibleStates.indexOf(STATE_PROJECT_TASK_COMPLETE);

			//ifActiveState is not present and its hold/cancel policy set states.
			if((iTempState !=-1 || "true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) && iTempIndex != -1 || ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)) {

				// Without an Active state in the Hold/Cancel list, positions 2 and 4 of that list
				// serve as the Active and Complete thresholds for the comparisons below.
				if(iTempState ==-1 && ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
					iTempState = 2;
					iTempIndex = 4;
				}
				// At 0% a task past Active goes back to Create. Gates and milestones use the
				// Project Review Create state. Other tasks move only when their policy has an
				// Active state.
				if(percentComplete == 0.0 && currentStateIndex > iTempState) {
					if("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_CREATE);
					}
					else
					{
						if(possibleStates.indexOf(STATE_PROJECT_TASK_ACTIVE)!=-1){
							changeStateTo(context, taskId, STATE_PROJECT_TASK_CREATE);
						}
					}
				}
				else if(percentComplete > 0.0 && percentComplete < 100.0) {
					if(iTempState > currentStateIndex) {
						// A Part Quality Plan is not pushed to Active here.
						if(!TYPE_PART_QUALITY_PLAN.equals(taskType)){
							if(!"true".equalsIgnoreCase(isGate) && !"true".equalsIgnoreCase(isMilestone) && !ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)) {
								changeStateTo(context, taskId, STATE_PROJECT_TASK_ACTIVE);
							}						
						}
						if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);							
						}

						else if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
							HashMap argsMap = new HashMap();
							argsMap.put("id", parentTaskId);
							argsMap.put("current", STATE_PROJECT_SPACE_REVIEW);
							JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(argsMap), String.class);
						}
						
					}
					else if(iTempState < currentStateIndex) {
						if (!"true".equalsIgnoreCase(isGate) && !"true".equalsIgnoreCase(isMilestone) && !ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)) {
							changeStateTo(context, taskId, STATE_PROJECT_TASK_ACTIVE);
						}
					}
				}
				else if(percentComplete == 100.0 && currentStateIndex < iTempIndex) {
					// A task still below Active is first raised to Active, so the later move to
					// Review starts from Active.
					if(iTempState > currentStateIndex) {
						if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);
						}
						else if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
							HashMap argsMap = new HashMap();
							argsMap.put("id", taskId);
							argsMap.put("current", STATE_PROJECT_SPACE_ACTIVE);
							JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(argsMap), String.class);
							// This points the object back at the task after the JPO call.
							setId(taskId);
						}
						else{
							changeStateTo(context, taskId, STATE_PROJECT_TASK_ACTIVE);
						}
					}

					// A Part Quality Plan stops at Active and never reaches Review or Complete
					// here.
					if(TYPE_PART_QUALITY_PLAN.equals(taskType)){
						return 0;
					}
					if ("true".equalsIgnoreCase(isGate) || "true".equalsIgnoreCase(isMilestone)) {
						changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);
					}
					else if (ProgramCentralConstants.POLICY_PROJECT_SPACE_HOLD_CANCEL.equals(strPolicyName)){
						HashMap argsMap = new HashMap();
						argsMap.put("id", taskId);
						argsMap.put("current", STATE_PROJECT_SPACE_REVIEW);
						JPO.invoke(context, "emxProgramCentralUtilBase", null, "setPreviousState", JPO.packArgs(argsMap), String.class);
						setId(taskId);
						return 0;
					}
					else
					{
						// The task always goes to Review first. It continues to Complete only if
						// every condition below holds.
						changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_REVIEW_REVIEW);
						// Check for children if they have been completed
						boolean mustMoveToComplete = true;
						
						// Any value other than "NO", null included, counts as needing review and
						// keeps the task in Review.
						boolean needsReviewSuspected = !("NO".equalsIgnoreCase(needsReviewFlag));
						
						// RPE value is needed ...
						String deliverableState = PropertyUtil.getRPEValue(context, "State", true);
						if("true".equalsIgnoreCase(hasSubtask)) {
							// checkChildrenStates works on this object's id, so it is set back to
							// the task here.
							setId(taskId);
							mustMoveToComplete = checkChildrenStates(context, STATE_PROJECT_TASK_COMPLETE, null);
						}
						
						// currentState was read before the move to Review. A task that was already
						// in Review when the trigger fired therefore stays there.
						if (ProgramCentralConstants.POLICY_PROJECT_TASK.equals(strPolicyName) &&
								!STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(currentState) &&
								// All my children are done ...
								mustMoveToComplete &&
								// My need for review is no longer needed ...
								!needsReviewSuspected &&
								!STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(deliverableState) &&
								inprocessReview == false) {
							
							changeStateTo(context, taskId, ProgramCentralConstants.STATE_PROJECT_TASK_COMPLETE);
						}
					}
				}

		    } else {
		      //the policy is not respected -> do nothing
		      return 0;
		    } // end of if ... else
            
			
		} catch (Exception ex) {
			throw ex;
		} // end of try catch

		return 0;
	}

	/**
	 * These keep their last values when calculatePercentComplete gets only one argument.
	 */
	private String parentTaskId = "";
	private String action = "";
	
	public void calculatePercentComplete(Context context, String args[]) throws Exception {

		if (args.length > 1) {
			parentTaskId = args[1];
			action = args[2];
		}
		// run the calculation as super user
		ContextUtil.pushContext(context);

		try{
			// set my id
			setId(args[0]);
			// This overload does nothing here. Subclasses do the actual calculation.
			calculatePercentComplete(context);
		} finally {			
			ContextUtil.popContext(context);
		}
	}

    /**
     * This method does nothing here, subclasses are expected to override it.
     *
     * @param context the eMatrix Context object.
     * @throws Exception if operation fails.
     */
    protected void calculatePercentComplete(Context context) throws Exception
    {
        // Do nothing.
    }

	/**
	 * Trigger action that sets the tasks to which this object is connected as
	 * a deliverable to Complete.
	 *
	 * @param context the eMatrix <code>Context</code> object.
	 * @param args takes the string objectId.
	 *
	 * @throws Exception if operation fails.
	 */
	public void triggerSetParentTaskToCompleteAction(Context context, String[] args) throws Exception {

		// set the context Document
		setId(args[0]);

		StringList objSelects = new StringList(1);
		objSelects.addElement(DomainConstants.SELECT_ID);

		// getTo=true and getFrom=false walk one level back along Task Deliverable, which yields
		// the tasks that hold this object as a deliverable.
		MapList relatedDocs = getRelatedObjects(context,
												RELATIONSHIP_TASK_DELIVERABLE,
												DomainConstants.QUERY_WILDCARD,
												objSelects,
												null,
												true,
												false,
												(short)1,
												"",
												"");

		if(relatedDocs != null && relatedDocs.size() > 0) {
			for(Iterator itr = relatedDocs.iterator(); itr.hasNext(); ) {
				Map map = (Map)itr.next();
				// Each connected task is set to Complete in turn. One failing setState aborts the
				// rest.
				newInstance(context, (String)map.get(SELECT_ID)).setState(context, STATE_PROJECT_TASK_COMPLETE);
			}
		}
	}



    /**
     * Get List of Successors for Column
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed objectList, paramList and invokeFrom
     *            
     * @return list of successors of tasks
     * @throws Exception if the operation fails
     */
	public Object getTaskSuccessorColumn(Context context, String[] args) throws Exception
	{
        long tsStart = System.currentTimeMillis();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList = (MapList)programMap.get("objectList");
        Map paramList = (Map)programMap.get("paramList");
        String invokeFrom = (String)programMap.get("invokeFrom");
        Map projectSequenceDataMap = new HashMap();
        Vector vector = null;
        
        boolean isCSVMode	    	= false;
        if ((String)paramList.get("reportFormat")!=null) {
            isCSVMode = true;
        }

        String pageSize=(String)paramList.get("pageSize");
        boolean isPageSize = pageSize!=null && !pageSize.isEmpty() ?true:false;
        String strParentOID	= (String)paramList.get("parentOID");
        if(strParentOID==null || strParentOID.isEmpty()){
        	strParentOID =(String)paramList.get("objectId");
        }
        String kindOfTask= MqlUtil.mqlCommand(context,true,true,"print bus $1 select $2 dump $3",true,strParentOID,"type.kindof[Task Management]","|");
        
        int size = objectList.size();
        String[] taskOIDs = new String[size];

        for(int i=0;i<size;i++){
            taskOIDs[i] = (String) ((Map)objectList.get(i)).get(SELECT_ID);
        }
       	final String projectAccessListIdForSuccessor = "to["+RELATIONSHIP_DEPENDENCY+"].from.to["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].from.id";
        final String projectAccessForSuccessorType = "to["+RELATIONSHIP_DEPENDENCY+"].from.type.kindof["+TYPE_PROJECT_SPACE+"]";
        StringList slBusSelect = new StringList(7);
        slBusSelect.add(SELECT_SUCCESSOR_TYPES);
		slBusSelect.add(SELECT_SUCCESSOR_LAG_TIME_INPUT);
		slBusSelect.add(SELECT_SUCCESSOR_LAG_TIME_UNITS);
		slBusSelect.add(ProgramCentralConstants.SELECT_SUCCESSOR_PHYSICAL_IDS);
		slBusSelect.add(SELECT_PROJECT_ACCESS_KEY_ID);
		slBusSelect.add(SELECT_PROJECT_ACCESS_KEY_ID_FOR_SUCCESSOR);
		slBusSelect.add(projectAccessListIdForSuccessor);
		slBusSelect.add(projectAccessForSuccessorType);
        BusinessObjectWithSelectList relatedSelectList = null;
        if("TestCase".equalsIgnoreCase(invokeFrom))
        {
        	relatedSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskOIDs, slBusSelect,false);
        }
        else if("true".equalsIgnoreCase(kindOfTask) || isPageSize)
        {
            relatedSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskOIDs, slBusSelect,true);
        }
        else
        {
        	relatedSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskOIDs, slBusSelect);
        }
        vector = new Vector(size);
		StringList successorTypeList 		= new StringList();
		StringList successorLagInputList 		= new StringList();
		StringList successorLagUnitList 	= new StringList();
		StringList successorIdList 		= new StringList();
		StringList projectAccessKeyIdsSuccessorStrings = new StringList();
		StringList projectAccessKeyIds = new StringList();
		StringList projectAccessKeyIdForSuccessor = new StringList();
		StringList slTaskSuccessorSeqOrder = new StringList();
		StringList slTaskProjSeqIds = new StringList();
        Map projectAccessNames = new HashMap();
		int j = 0;	
		StringBuilder tsB = new StringBuilder();
		for(int k=0;k<size;k++)
		{
			tsB.setLength(0);
			BusinessObjectWithSelect bwsSuccesors = (BusinessObjectWithSelect) relatedSelectList.getElement(k);
			successorIdList = getSelectableValues(bwsSuccesors, ProgramCentralConstants.SELECT_SUCCESSOR_PHYSICAL_IDS, successorIdList);
            if (successorIdList.size() > 0 && !"".equals(((String)successorIdList.get(0)).trim())) {
                successorTypeList = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_TYPES);
                successorLagInputList = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_LAG_TIME_INPUT);
                successorLagUnitList = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_LAG_TIME_UNITS);
                projectAccessKeyIds = bwsSuccesors.getSelectDataList(SELECT_PROJECT_ACCESS_KEY_ID);
                projectAccessKeyIdForSuccessor = bwsSuccesors.getSelectDataList(SELECT_PROJECT_ACCESS_KEY_ID_FOR_SUCCESSOR);
                projectAccessKeyIdsSuccessorStrings = bwsSuccesors.getSelectDataList(projectAccessListIdForSuccessor);
                slTaskSuccessorSeqOrder = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_TASK_ATTRIBUTE_SEQUENCE_ORDER);
                slTaskProjSeqIds = bwsSuccesors.getSelectDataList(projectAccessForSuccessorType);
                MapList mlSuccessors = new MapList();
                int idx=0,projAccessSuccId=0;
                int successcount = successorIdList.size();
                for(int i=0; i<successcount; i++){
                    Map htTemp = new HashMap();
                    String strItemId = (String)successorIdList.get(i);
                    String strLagDataType = (String)successorTypeList.get(i);
                    String strLagTypeInput = (String)successorLagInputList.get(i);
                    String strLagTypeUnit = (String)successorLagUnitList.get(i);
                    String strProjAccessId = (String)projectAccessKeyIds.get(0);
                    String strProjectAccessKeyIdSuccessor = projectAccessKeyIdForSuccessor!=null?(String)projectAccessKeyIdForSuccessor.get(idx):null;
                    if(ProgramCentralUtil.isNullString(strProjectAccessKeyIdSuccessor)){
                    	strProjectAccessKeyIdSuccessor = strProjAccessId;
                    }
                    if(!projectSequenceDataMap.containsKey(strProjectAccessKeyIdSuccessor)){
                    	projectSequenceDataMap.put(strProjectAccessKeyIdSuccessor, (new ProjectSequence(context, strProjectAccessKeyIdSuccessor)).getSequenceData(context));
                    }
                    Map seqDataMap = (Map) projectSequenceDataMap.get(strProjectAccessKeyIdSuccessor);
                    Dataobject sequenceData = (Dataobject)seqDataMap.get(strItemId);
                    String strProjectSequenceId = null;
                    if (sequenceData != null) {
                        strProjectSequenceId = (String) sequenceData.getDataelements().get("seqId");
                    }
                    // Successors in a project space take their access key from the project access list
                    if("TRUE".equalsIgnoreCase((String)slTaskProjSeqIds.get(i))){
                    	strProjectAccessKeyIdSuccessor = (String)projectAccessKeyIdsSuccessorStrings.get(projAccessSuccId);
                    	projAccessSuccId++;
                    }else{
                    	idx++;
                    }
                    if(ProgramCentralUtil.isNullString(strProjectSequenceId))
                    {
                    	strProjectSequenceId = "0";
                    }
                    htTemp.put("SuccessorId", strItemId);
                    htTemp.put("SuccessorType", strLagDataType);
                    htTemp.put("SuccessorLagType", strLagTypeInput);
                    htTemp.put("SuccessorLagTypeUnit", strLagTypeUnit);
                    htTemp.put("ProjectAccessKeyIdSuccessor", strProjectAccessKeyIdSuccessor);
                    htTemp.put("SuccessorTaskSequenceId", strProjectSequenceId);
                    mlSuccessors.add(htTemp);
                }
                
                  mlSuccessors.sort("SuccessorTaskSequenceId", "ascending", "integer");
                  int sMaxLen   = mlSuccessors.size();
          		  for(int ii=0; ii<sMaxLen; ii++)
            	  {
        	          Map htElement = (Map)mlSuccessors.get(ii);
    	    		  String strSuccessorType			    = (String)htElement.get("SuccessorType");
    	    		  String strSuccessorLagType			= (String)htElement.get("SuccessorLagType");
    	    		  String strSuccessorLagTypeUnit		= (String)htElement.get("SuccessorLagTypeUnit");
    	    		  String strProjectAccessKeyId	    	= (String)projectAccessKeyIds.get(0);
    	    		  String strProjectAccessKeyIdSuccessor = (String)htElement.get("ProjectAccessKeyIdSuccessor"); 
    	    		  String strSuccessorTaskSequenceId 	= (String)htElement.get("SuccessorTaskSequenceId"); 
    	    		  String strProgramSuccessorName = null;
    	    		  boolean isAccssible = false;
    	    		  String strIdTaskName = "";
    	    		  String strProjectAccessType = (String)projectAccessNames.get(strProjectAccessKeyIdSuccessor);
                      if (strProjectAccessType == null)
                      {
                    	  java.util.List args1 = new ArrayList();
                          args1.add(strProjectAccessKeyIdSuccessor);
                          args1.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.type");
                          args1.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.name");
                          args1.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current");
                          args1.add("|");
                          String PRINT_COMMAND = "print bus $1 select $2 $3 $4 dump $5";
                          strProjectAccessType = MqlUtil.mqlCommand(context, PRINT_COMMAND, args1);
                          if(ProgramCentralUtil.isNullString(strProjectAccessType)){
                        	  isAccssible = true;
                        	  //Retry with the user context pushed
                        	  try{
	                        	  ProgramCentralUtil.pushUserContext(context);
	                        	  strProjectAccessType = MqlUtil.mqlCommand(context, PRINT_COMMAND, args1);
                        	  }finally{
	                        	  ProgramCentralUtil.popUserContext(context);
                        	  }
                          }
                          StringList names = FrameworkUtil.split(strProjectAccessType, "|");
                          strProjectAccessType = (String)names.get(0);
                          projectAccessNames.put(strProjectAccessKeyIdSuccessor,strProjectAccessType);
                          projectAccessNames.put("name:"+strProjectAccessKeyIdSuccessor, names.get(1));
                          projectAccessNames.put("current:"+strProjectAccessKeyIdSuccessor, names.get(2));
                          projectAccessNames.put("isAccssible:"+strProjectAccessKeyIdSuccessor, isAccssible);
                      }
                      
    	    		  if(!strProjectAccessKeyId.equals(strProjectAccessKeyIdSuccessor)){
                    	  if("Experiment".equals(strProjectAccessType)){
                    		  continue;
    	    		  }
                    	  strProgramSuccessorName = (String)projectAccessNames.get("name:"+strProjectAccessKeyIdSuccessor);
                    	  String projAccessCurrent = (String)projectAccessNames.get("current:"+strProjectAccessKeyIdSuccessor);
    	    			  isAccssible = (boolean)projectAccessNames.get("isAccssible:"+strProjectAccessKeyIdSuccessor);
        	    	  }
    	    		  
    	    		  if(tsB.length()>0){
    	    		 	 tsB.append(",");
    	    		  }	
    	    		  StringBuilder strSuccessorDisplayStringBuild = new StringBuilder();
    	    		  if(strProgramSuccessorName != null){
    	    			  strSuccessorDisplayStringBuild.append(strProgramSuccessorName).append(":").append(strSuccessorTaskSequenceId).append(":").append(strSuccessorType);
    	    		  }else{
    	    			  strSuccessorDisplayStringBuild.append(strSuccessorTaskSequenceId).append(":").append(strSuccessorType);
    	    		  }
    	    		  strSuccessorDisplayStringBuild.append(parseToDouble(strSuccessorLagType)<0?"":"+").append(strSuccessorLagType).append(" ").append(strSuccessorLagTypeUnit);
    	    		  tsB.append(strSuccessorDisplayStringBuild.toString());
            	  }

            }
			vector.add(tsB.toString());
		}
		DebugUtil.debug("Total time of getTaskSuccessorColumn(programHTMLOutput)::"+(System.currentTimeMillis()-tsStart));
			
		return vector;		
	}

    public Vector getProjectIdColumn(Context context, String[] args)throws Exception
    {
         Vector vector = null;
         try
         {
        	 HashMap programMap = (HashMap) JPO.unpackArgs(args);
             MapList objectList = (MapList)programMap.get("objectList");
             vector = new Vector(objectList.size());
             Map objectmap = null;
             for(int j=0;j<objectList.size();j++)
             {
                 objectmap = (Map)objectList.get(j);
                 String type = (String)objectmap.get(SELECT_TYPE);
                 if(TYPE_TASK.equalsIgnoreCase(type))
                 {
                	 vector.add(""+(j+1));
                 }
                 else
                 {
                	 vector.add(""+j);    
                 }
             }
         }
         catch(Exception excep)
         {
        	 excep.printStackTrace();
         }
      return vector;
    }
    
    /**
     * Returns the name column of a project WBS.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed objectList, paramList and invokeFrom
     * @return the Vector object of String containing display HTML for the column.
     * @exception Exception if operation fails
     */
    public Vector getNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromProjectWBS",args);
    }

 
   
    public Vector getProjectTemplateWBSNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromProjectTemplateWBS",args);
    }
    
    public Vector getProjectBaselineWBSNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromProjectBaselineWBS",args);
    }
    
    public Vector getExperimentWBSNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromExperimentWBS",args);
    }
    
    public Vector getNameColumnData(Context context, String fromSummary, String[]args) throws Exception {  
		long start = System.currentTimeMillis();
		Map programMap = (Map)JPO.unpackArgs(args);
		MapList objectList = (MapList)programMap.get("objectList");
		HashMap paramList = (HashMap)programMap.get("paramList");
		String export = "false";
		String tempURL = "";
		String strParentOID = (String) paramList.get("parentOID");
		String exportFormat = (String)paramList.get("exportFormat");
		String dataStatus = (String)paramList.get("dataStatus");
		String invokeFrom = (String)programMap.get("invokeFrom");
		
		if((String)paramList.get("reportFormat")!= null)
		{
			export = "true";
		}
		String strURL = "";
		boolean isTemplate = false;
		boolean fromTemplate = false;
		boolean isBaseline=false;
		boolean fromExperimentWBS = false;
		boolean isExperiment= false;
		boolean isExperimentPlan = false;
		if(ProgramCentralUtil.isNotNullString(strParentOID)){
			DomainObject doParent = DomainObject.newInstance(context, strParentOID);
			if("FromProjectTemplateWBS".equals(fromSummary)){
				strURL = "&amp;treeMenu=type_TaskTemplate";
				isTemplate = true;	
			}else if("FromProjectBaselineWBS".equals(fromSummary)){
				String selectable  = ProgramCentralConstants.SELECT_KINDOF_PROJECT_BASELINE;
				Boolean isKindOfProjectBaseline = "True".equalsIgnoreCase((String)doParent.getInfo(context, selectable))?true:false;
				if(isKindOfProjectBaseline){
					isBaseline = true;
				}	
			}else if("FromExperimentWBS".equals(fromSummary)){
				String selectable  = ProgramCentralConstants.SELECT_KINDOF_EXPERIMENT_PROJECT;
				Boolean isKindOfExperimentProject = "True".equalsIgnoreCase((String)doParent.getInfo(context, selectable))?true:false;
				if(isKindOfExperimentProject){
					fromExperimentWBS = true;
					isExperiment = true;
				}	
			}
		}
		String[] oids = new String[objectList.size()];	
		for(int i = 0 ; i < objectList.size() ; i++) {
			Map map = (Map)objectList.get(i);
			String objid = (String)map.get(DomainConstants.SELECT_ID);
			oids[i] = objid;
		}
		int iObjectSize = oids.length;
	
		StringList busSelects = new StringList(13);
		busSelects.add(DomainConstants.SELECT_ID);
		busSelects.add(DomainConstants.SELECT_TYPE);
		busSelects.add(DomainConstants.SELECT_NAME);
		busSelects.add(DomainConstants.SELECT_ATTRIBUTE_TITLE);
		busSelects.add(DomainConstants.SELECT_POLICY);
		busSelects.add(DomainConstants.SELECT_DESCRIPTION);
		busSelects.add(ProgramCentralConstants.SELECT_SUMMARY);
		String PROJECT_ACCESS_KEY_EXPERIMENT_RELEASED_SELECT = "to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]";
		busSelects.add(PROJECT_ACCESS_KEY_EXPERIMENT_RELEASED_SELECT);
		
		if(isTemplate){
			busSelects.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE);
		}
		busSelects.add(Person.SELECT_LAST_NAME);
		busSelects.add(Person.SELECT_FIRST_NAME);
		
		Map taskMapForCurrentProject = new LinkedHashMap();
		
		BusinessObjectWithSelectList objectWithSelectList = null;
		if("TestCase".equalsIgnoreCase(invokeFrom))
        {
			objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects,true);
        }
		else
		{
			objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects);
		}
		String tskName = null;
		
		Vector vector = new Vector(objectList.size());
		objectList.iterator();
		iObjectSize = objectWithSelectList.size();
		  StringBuilder sbTaskName=null;
		  String isGateResultReviewLink = null;
		for(int i=0;i<iObjectSize;i++)
		{
			isExperimentPlan = isExperiment;
			BusinessObjectWithSelect taskWOS = (BusinessObjectWithSelect)objectWithSelectList.get(i);
			String taskId = taskWOS.getSelectData(DomainConstants.SELECT_ID);
			String taskName = taskWOS.getSelectData(DomainConstants.SELECT_NAME);
			tskName = taskName;
			String taskDescription = taskWOS.getSelectData(DomainConstants.SELECT_DESCRIPTION);
			taskDescription = " - "+taskDescription;
			String taskPolicy = taskWOS.getSelectData(DomainConstants.SELECT_POLICY);
			String taskType = taskWOS.getSelectData(DomainConstants.SELECT_TYPE);
			String type = taskName+taskDescription;
			String isSummaryTask = taskWOS.getSelectData(ProgramCentralConstants.SELECT_SUMMARY);
			String isKindOfApproved = "false" ;
			
			boolean isPerson = false;	
			isKindOfApproved = taskWOS.getSelectData(PROJECT_ACCESS_KEY_EXPERIMENT_RELEASED_SELECT);
			if("true".equalsIgnoreCase(isKindOfApproved)){
				isExperimentPlan = false;
			}
			if("true".equalsIgnoreCase(isSummaryTask)) {
				String summaryStyle = "font-weight: bold";
			}
			
			if (DomainConstants.TYPE_PERSON.equalsIgnoreCase(taskType)) {
				tskName = taskWOS.getSelectData(Person.SELECT_LAST_NAME)+","+ taskWOS.getSelectData(Person.SELECT_FIRST_NAME);
				isPerson = true;
			}
			if (DomainConstants.TYPE_GROUP.equalsIgnoreCase(taskType)) {
				tskName = taskWOS.getSelectData(DomainConstants.SELECT_ATTRIBUTE_TITLE);
				isPerson = true;
			}
			isGateResultReviewLink = "false";
            if((ProgramCentralConstants.TYPE_GATE.equals(taskType) && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(taskPolicy)))
            {
            	isGateResultReviewLink = "true";
            }
			 sbTaskName = new StringBuilder();
	        String htmlTaskName = XSSUtil.encodeForXML(context,tskName);
	        type = XSSUtil.encodeForXML(context, type);
	        if(ProgramCentralUtil.isNullString(exportFormat)){
	        	tskName = htmlTaskName;
	        }
			if(isExperimentPlan || isBaseline || export.equals("true") || "pending".equalsIgnoreCase(dataStatus)) {
				if("CSV".equalsIgnoreCase(exportFormat))
				{
					vector.add(tskName);
				}
				else if("HTML".equalsIgnoreCase(exportFormat))
				{
					vector.add(tskName);
				}
				else if("Text".equalsIgnoreCase(exportFormat))
				{
					vector.add(tskName);
				}
				else if("pending".equalsIgnoreCase(dataStatus))
				{
					vector.add(tskName);
				}
				else
				{
					sbTaskName.append("<div title=\"" + type + "\">");
					sbTaskName.append(htmlTaskName);
					sbTaskName.append("</div>");
					vector.add(sbTaskName.toString());
				}
			}else {
		  		String tskId = XSSUtil.encodeForURL(context,taskId);
				tempURL = "../common/emxNavigator.jsp?isPopup=false&amp;objectId="+tskId;
				if(isPerson)
				{
					sbTaskName.append("<a href=\""+tempURL);
					sbTaskName.append("\" title=\""+type+ "\" >");
					sbTaskName.append(htmlTaskName);
				}else {
					sbTaskName.append("<a href=\""+tempURL);
					if(isTemplate || "true".equalsIgnoreCase(isKindOfApproved)){
						sbTaskName.append("&amp;headerLifecycle=hide");
					}
					if(isTemplate &&  !"true".equals(isGateResultReviewLink) && !"True".equalsIgnoreCase(taskWOS.getSelectData(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE))){
						sbTaskName.append(strURL);
					}
					sbTaskName.append("\" target=\"_blank\" title=\"" + type+"\" >");
					sbTaskName.append(htmlTaskName);
				}
				sbTaskName.append("</a>");
				vector.add(sbTaskName.toString());
			}
			
		}
        DebugUtil.debug("Total time in getNameColumnData(programHTMLOutput):"+(System.currentTimeMillis()-start));
		return vector;
	}
	
	/**
     * Return the boolean value
	 *
     * @param grade the kind of check to apply
     * @param state the current state of the task
     * @param checkEditAccessAndSummaryStatus "true" if the task is not editable for its access or summary status
     * @return boolean the boolean value
     */
	public boolean checkEditable(int grade,String state,String checkEditAccessAndSummaryStatus){
		boolean isEditable = true;
         switch(grade){
	         	case 0 :
	         			if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
		         				state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW) || 
		         				checkEditAccessAndSummaryStatus.equalsIgnoreCase("true") ) 
		         		{
			         				isEditable =false;
			         	} 
 						break;
	         	case 1 :
		         		if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_ACTIVE))
         				{
         							isEditable =false;
         				}
     					break;  
	         	case 2 :
		         		if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW))
         				{
         						isEditable =false;
         				}
     					break; 
	         	case 3 :
		         		if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_ACTIVE))
         				{
         						isEditable =false;
         				}
     					break;     				
	         		
	         }
		return isEditable;
	}
	
    
	/**
	 * Updates the task map of the given task and then the budget dates of its project.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param taskId
	 * @param attribute
	 * @param newValue
	 * @throws Exception
	 */
	 public void updateEstimatedDate(Context context,String taskId,String attribute,Object newValue) throws Exception
	 {
		 if(!ProgramCentralUtil.isNullString(taskId))
		 {
			 Task task = (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"Program");
			 task.setId(taskId);
			 String projectId = task.getInfo(context, ProgramCentralConstants.SELECT_PROJECT_ID);
			 String budgetIDSelectable = "from["+ProgramCentralConstants.RELATIONSHIP_PROJECT_FINANCIAL_ITEM+"].to.id";
			 DomainObject domainObjectProject=DomainObject.newInstance(context,projectId);
			 String budgetId = domainObjectProject.getInfo(context,budgetIDSelectable);
			updateEstimatedDate(context, taskId, attribute, newValue, projectId, budgetId);
		 }
		 
	 }

	 public void updateEstimatedDate(Context context,String taskId,String attribute,Object newValue, String projectId, String budgetId) throws Exception
	 {
		 try {
			updateTaskMap(context,taskId,attribute,newValue);
	        if(ProgramCentralUtil.isNotNullString(projectId) && ProgramCentralUtil.isNotNullString(budgetId))
	        {
	        	DomainObject domainObjectProject=DomainObject.newInstance(context,projectId);
	        	updateBudgetDates(context,domainObjectProject,budgetId);
	        }
		 }catch (Exception e) {
			e.printStackTrace();
			throw e;
		 }
	}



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
						updateTaskMap(context,objectId,"constraintDate",constraintDateCal.getTime());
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





    /**
     * Update Deliverables from deliverable column and update objects in Table
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public boolean updateDeliverable(Context context, String[] args) throws Exception{
        Task task= (Task) DomainObject.newInstance(context, DomainConstants.TYPE_TASK,"PROGRAM");
        HashMap programMap= (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap)programMap.get("paramMap");
        HashMap requestValuesMap = (HashMap)programMap.get("requestMap");
        // The request must carry "Deliverable" as an array with at least one element. Only the
        // first element is used.
        String[] values = (String[])requestValuesMap.get("Deliverable");
        String strNewObjId = values[0];
        String taskId= (String)paramMap.get("objectId");
        task.setId(taskId);

        String contributesToRelId = task.getInfo(context,SELECT_CONTRIBUTES_TO_RELATIONSHIP_ID);

        //connect, reconnect or disconnect the deliverable relationship
        if (ProgramCentralUtil.isNotNullString(strNewObjId)){
            DomainObject deliverableObject= DomainObject.newInstance(context,strNewObjId);
            if (ProgramCentralUtil.isNotNullString(contributesToRelId)) {
                // Repointing the existing relationship keeps the same relationship id instead of
                // disconnecting and connecting again.
                DomainRelationship.setToObject(context, contributesToRelId, deliverableObject);
            } else {
                DomainRelationship.connect(context, task, RELATIONSHIP_CONTRIBUTES_TO, deliverableObject);
            }
        } else if (ProgramCentralUtil.isNotNullString(contributesToRelId)) {
            DomainRelationship.disconnect(context, contributesToRelId);
        }

        // The result is true on every path that does not throw.
        return true;
    }


    /**
     * Access check for the "Create Task" command and context menu; always returns false.
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public boolean isDPGInstalledandCreatingTask(Context context, String[] args) throws Exception{
        return false;
    }



    /**
     * Expand job will be involved on WBS Page to get sub tasks.
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    @ProgramCallable
    public MapList getSubTasks(Context context,String[] args)throws Exception{
        Map programMap = (Map) JPO.unpackArgs(args);
        String objectId= (String) programMap.get("objectId");
        String expandLevelFilter=(String) programMap.get("expandLevel");
        StringList relSelect = new StringList();
        StringList busSelect = new StringList(1);
        busSelect.add(DomainConstants.SELECT_TYPE);
        busSelect.add(DomainConstants.SELECT_ID);
        // This select is needed below to decide hasChildren.
        busSelect.add(SELECT_HAS_SUBTASK);
        short expandLevel=(short)ProgramCentralUtil.getExpandLevel(expandLevelFilter);
        DomainObject.newInstance(context ,objectId);
        // The object id is loaded into a Project Space instance, which serves as the holder whose
        // tasks are expanded to the requested level.
        TaskHolder taskHolder = (TaskHolder) DomainObject.newInstance(context,TYPE_PROJECT_SPACE,"Program");
        ((ProjectSpace)taskHolder).setId(objectId);
        MapList taskList = getTasks(context, taskHolder, expandLevel, busSelect, relSelect, 	false);


        MapList subTaskList=new MapList();
        for (int i = 0; i < taskList.size(); i++) {
            Map taskInfo=(Map) taskList.get(i);
            // Rows whose type equals Project Space, ignoring case, are dropped. Subtypes of
            // Project Space are kept. A row without a type would throw here.
            if(!((String)taskInfo.get(DomainConstants.SELECT_TYPE)).equalsIgnoreCase(DomainConstants.TYPE_PROJECT_SPACE)){
                // Only rows that report no subtask get "hasChildren" set to false. Rows with
                // subtasks are left without the key.
                if ("FALSE".equalsIgnoreCase((String)taskInfo.get(SELECT_HAS_SUBTASK))) {
                    taskInfo.put("hasChildren","false");
                }
                // These keys are removed from every returned row.
                taskInfo.remove("sortBy");
                taskInfo.remove("id[connection]");
                subTaskList.add(taskInfo);
            }
        }
        return subTaskList;
    }

    /**
     * WBS page, update the Needs Review attribute of the task
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public void updateNeedsReview(Context context, String[] args)throws Exception {
        HashMap programMap = (HashMap)JPO.unpackArgs(args);
        HashMap paramMap = (HashMap)programMap.get("paramMap");
        // The "New Value" text is stored as given, with no check on its content.
        String newValue = (String)paramMap.get("New Value");
        String objectId = (String)paramMap.get("objectId");
        Task task = (Task) DomainObject.newInstance(context, TYPE_TASK, "PROGRAM");
        task.setId(objectId);

        task.setAttributeValue(context, ProgramCentralConstants.ATTRIBUTE_NEEDS_REVIEW, newValue);
    }

    /**
     * wbs/plan table, estimated date cell is not editable if the object is connected
     * by a Shadow Gate relationship, else it is editable
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws MatrixException
     *             if the operation fails.
     */
    public StringList isEstimatedDateCellEditable(Context context,String[] args)throws MatrixException{
        StringList strList = new StringList();
        try {
            HashMap<?, ?> programMap = (HashMap<?, ?>)  JPO.unpackArgs(args);
            MapList objectList = (MapList)programMap.get("objectList");
            Map<?, ?> tempMap = null;
            Iterator<?> objectItr = objectList.iterator();
            String[] objectIdsArray = new String[objectList.size()];
            int i=0;
            while(objectItr.hasNext()){
                tempMap=(Map<?, ?>) objectItr.next();
                String projectId = (String) tempMap.get(DomainConstants.SELECT_ID);
                objectIdsArray[i] = projectId;
                i++;
            }
            StringList objectSelects = new StringList(1);
            objectSelects.addElement(SELECT_SHADOW_GATE_ID);

            // The result maps are taken to be in the same order as objectIdsArray. This keeps each
            // "true" or "false" entry aligned with its table row.
            MapList maplist=DomainObject.getInfo(context, objectIdsArray, objectSelects);

            for(int j=0; j<maplist.size(); j++){
                Map<?, ?> map = (Map<?, ?>)maplist.get(j);
                String shadowGateId = (String)map.get(SELECT_SHADOW_GATE_ID);
                // Any Shadow Gate relationship, shown as a non-empty id, makes the date cell
                // read-only.
                if(shadowGateId!=null && !shadowGateId.equals("")){
                    strList.add("false");
                }else{
                    strList.add("true");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MatrixException(e);
        }
        return strList;
    }

    /**
     * Launcher and Creator table Column Project Default Project Calendar.
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public Vector getDefaultProjectCalendarColumn(Context context,String[] args)throws Exception{
        Vector vector = new Vector();
        StringBuilder sbHTML = new StringBuilder();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList = (MapList) programMap.get("objectList");
        Map<?, ?> tempMap=null;
        String objectId=null;

        for (Iterator<?> iterator = objectList.iterator(); iterator.hasNext();) {
            tempMap= (Map<?, ?>) iterator.next();
            objectId= (String)tempMap.get(DomainConstants.SELECT_ID);
            // Every radio button shares the same name, so only one calendar can be selected across
            // the table.
            sbHTML.append("<input type=\"radio\" name=\"DefaultCalendar\" id=\"DefaultCalendar\" value=\"");
            sbHTML.append(objectId);
            sbHTML.append("\"/>");
            vector.add(sbHTML.toString());
            // The builder is cleared so that each row's cell holds only its own button.
            sbHTML.setLength(0);
        }
        return vector;
    }

    /**
     * WBS page, Default Project Calendar column.
     *  Shows Yes for rows connected by the Default Calendar relationship and No for all other rows.
     *  When the parent is a project concept, or a project space in Create or Assign state,
     *  the cell can be clicked to set or remove the default project calendar.
     */
    public Vector getDefaultCalendarColumn(Context context,String[] args)throws Exception{
        Vector vector = new Vector();
        StringBuilder sbHTML = new StringBuilder();
        Map<?, ?> programMap = (Map<?, ?>) JPO.unpackArgs(args);
        Map<?, ?> paramList = (Map<?, ?>)programMap.get("paramList");
        MapList objectList = (MapList) programMap.get("objectList");
        String HTMLString = null;
        String languageStr = (String) paramList.get("languageStr");
        String YesString = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.Yes", languageStr);
        String NoString = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.No", languageStr);
        // Both labels are encoded because they are written into the cell body and into the
        // innerHTML strings of the mouse handlers.
        YesString = XSSUtil.encodeForXML(context,YesString);
        NoString = XSSUtil.encodeForXML(context,NoString);

        boolean isPMCLoggedIn = false;

        String parentId=null;


        // The parent is read from the first row only. Every row is assumed to share that parent
        // when deciding whether cells can be clicked. An empty list leaves all cells read-only.
        if(objectList.size()>0) {
            parentId=(String)((Map<?, ?>)objectList.get(0)).get("id[parent]");
            if(ProgramCentralUtil.isNotNullString(parentId)){
                DomainObject doParent= DomainObject.newInstance(context, parentId);
                StringList selectable = new StringList();
                selectable.add(DomainConstants.SELECT_CURRENT);
                selectable.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
                selectable.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_CONCEPT);
                Map<?, ?> parentInfo=doParent.getInfo(context, selectable);
                String parentCurrentState =(String)parentInfo.get(DomainConstants.SELECT_CURRENT);
                String parentKindOfProjectSpace= (String)parentInfo.get(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
                String parentKindOfProjectConcept= (String)parentInfo.get(ProgramCentralConstants.SELECT_KINDOF_PROJECT_CONCEPT);

                // Cells can be clicked for a project space parent only in the Create or Assign
                // state. A project concept parent allows clicking in any state.
                if ("TRUE".equalsIgnoreCase(parentKindOfProjectSpace)&& (ProgramCentralConstants.STATE_PROJECT_SPACE_CREATE.equalsIgnoreCase(parentCurrentState) || ProgramCentralConstants.STATE_PROJECT_SPACE_ASSIGN.equalsIgnoreCase(parentCurrentState))) {
                    isPMCLoggedIn = true;
                } else if("TRUE".equalsIgnoreCase(parentKindOfProjectConcept) ) {
                    isPMCLoggedIn = true;
                }
            }
        }


        String rowId=null;
        String objectId=null;
        String relId=null;
        String relationship=null;


        String onmouseout=null;
        String onmouseover=null;
        String onclick = null;
        String style_All=null;
        StringBuilder trueStyle=null;

        for (Iterator<?> iterator = objectList.iterator(); iterator.hasNext();) {
            Map<?, ?> tempMap=(Map<?, ?>) iterator.next();
            rowId=(String) tempMap.get("id[level]");
            objectId = (String)tempMap.get(DomainConstants.SELECT_ID);
            relId=(String) tempMap.get("id[connection]");
            parentId=(String)tempMap.get("id[parent]");
            relationship=(String) tempMap.get("relationship");

            // Yes and No cells use the same inline style. Only the mouse handlers change their
            // colour.
            style_All="style='background-color:#77797c;color:#FFFFFF;font-weight:normal;min-width:90px;width=100%;text-align:center;vertical-align:middle;height:20px;line-height:20px;padding:0px;margin:0px;'";
            trueStyle=new StringBuilder("style='background-color:#77797c;color:#FFFFFF;font-weight:normal;min-width:90px;width=100%;text-align:center;vertical-align:middle;height:20px;line-height:20px;padding:0px;margin:0px;'");

            StringBuilder url = new StringBuilder();
            url.append("../programcentral/emxProjectManagementUtil.jsp?mode=defaultProjectCalendar&amp;subMode=");
            // Rows connected by the Default Calendar relationship (compared case-insensitively)
            // show Yes. Every other row shows No.
            if (ProgramCentralConstants.RELATIONSHIP_DEFAULT_CALENDAR.equalsIgnoreCase(relationship)) {
                //Default Project Calendar is set as default
                if((isPMCLoggedIn==true)){
                    // Clicking a Yes cell opens the remove mode in the hidden "listHidden" frame.
                    // While hovered, the cell turns red and shows No to preview the result.
                    onclick ="  onclick='window.open(\""+url.toString()+"removeDefaultProjectCalendar&amp;relationship="+ProgramCentralConstants.RELATIONSHIP_ASSIGNED_TASKS+"&amp;from=false&amp;objectId="+objectId+"&amp;parentId="+parentId+"&amp;rowId="+rowId+"&amp;relId="+relId+"\", \"listHidden\", \"\", true);'";
                    onmouseout=" onmouseout='this.style.background=\"#77797c\";this.style.color=\"#FFF\";this.style.fontWeight=\"normal\"; this.innerHTML=\""+YesString+"\"'";
                    onmouseover = " onmouseover='this.style.background=\"#CC092F\";    this.style.color=\"#FFF\";this.style.fontWeight=\"normal\"; this.style.cursor=\"pointer\"; this.innerHTML=\""+NoString+"\"'";
                }
                else{
                    onclick = "";
                    onmouseout = "";
                    onmouseover ="";
                }

                sbHTML = new StringBuilder();
                sbHTML.append("<div ");
                sbHTML.append(trueStyle);

                sbHTML.append(onclick).append(onmouseout).append(onmouseover);

                sbHTML.append(">");
                sbHTML.append(YesString);
                sbHTML.append("</div>");
                HTMLString=sbHTML.toString();

            } else {
                if((isPMCLoggedIn==true)){
                    // Clicking a No cell opens the set mode. While hovered, the cell turns green
                    // and shows Yes. parentId here is this row's own id[parent].
                    onclick =" onclick='window.open(\""+url.toString()+"setAsDefaultProjectCalendar&amp;relationship="+ProgramCentralConstants.RELATIONSHIP_ASSIGNED_TASKS+"&amp;from=false&amp;objectId="+objectId+"&amp;rowId="+rowId+"&amp;parentId="+parentId+"&amp;relId="+relId+"\", \"listHidden\", \"\", true);'";
                    onmouseout=" onmouseout='this.style.background=\"#77797c\";this.style.color=\"#FFF\";this.style.fontWeight=\"normal\"; this.innerHTML=\""+NoString+"\"'";
                    onmouseover =" onmouseover='this.style.background=\"#6FBC4B\"; this.style.color=\"#FFF\";this.style.fontWeight=\"normal\"; this.style.cursor=\"pointer\"; this.innerHTML=\""+YesString+"\"'";
                }
                else{
                    onclick ="";
                    onmouseout ="";
                    onmouseover ="";
                }

                sbHTML = new StringBuilder();
                sbHTML.append("<div ");
                sbHTML.append(style_All);
                sbHTML.append(onclick).append(onmouseout).append(onmouseover);
                sbHTML.append(">");
                sbHTML.append(NoString);
                sbHTML.append("</div>");
                HTMLString=sbHTML.toString();
            }
            vector.add(HTMLString);
        }
        return vector;
    }

    /**
     * Access check for WBS RMB commands.
     *  For a project template or a task of a project template the logged in user
     *  must be owner or co-owner of the template; otherwise access to the WBS view decides.
     */
    public boolean hasAccessForWBSRMBCommand(Context context,String[] args)throws Exception{
        boolean access=Boolean.TRUE;
        Map<?, ?> programMap = (Map<?, ?>)JPO.unpackArgs(args);
        String objectId=(String) programMap.get("objectId");
        StringList selectable = new StringList();
        selectable.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        selectable.add(ProgramCentralConstants.SELECT_PROJECT_ID);
        selectable.add(DomainConstants.SELECT_TYPE);
        DomainObject doTask = DomainObject.newInstance(context,objectId);
        Map<?, ?> taskInfo=doTask.getInfo(context, selectable);
        String type=(String) taskInfo.get(DomainConstants.SELECT_TYPE);
        String projectType=(String) taskInfo.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        String projectId=(String) taskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
        // A template, or a task whose project is a template, returns the owner or co-owner result
        // directly. The WBS view check is never reached for these objects.
        if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(type) || DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)){
            String stringForTemplate=objectId;
            ProjectTemplate projectTemplate = (ProjectTemplate) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_TEMPLATE,"Program");
            // For a task, ownership is checked on its project template rather than on the task
            // itself.
            if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)){
                stringForTemplate=projectId;
            }
            return projectTemplate.isOwnerOrCoOwner(context,stringForTemplate);
        }
        // access is still true at this point, so the WBS view check always decides for objects
        // that are not templates.
        if(access){
            access=hasAccessForWBSView(context, args);
        }
        return access;
    }


    /**
     * Access check for the content summary toolbar actions.
     * Returns FALSE for a completed business goal, for a project template (or its task) when the
     * logged in user is not owner or co-owner of the template or the template is Released or Obsolete,
     * and for a task in Review or Complete state.
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public boolean hasAccessToPMCContentSummaryToolBarActions(Context context,String[] args)throws Exception{
        Map<?, ?> programMap= (Map<?, ?>) JPO.unpackArgs(args);
        String objectId=(String)programMap.get("objectId");
        boolean access = true;
        StringList businessObjectSelectList = new StringList();
        businessObjectSelectList.add(DomainConstants.SELECT_CURRENT);
        businessObjectSelectList.add(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
        businessObjectSelectList.add(ProgramCentralConstants.SELECT_IS_BUSINESS_GOAL);
        businessObjectSelectList.add(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        businessObjectSelectList.add(ProgramCentralConstants.SELECT_PROJECT_STATE);
        businessObjectSelectList.add(ProgramCentralConstants.SELECT_PROJECT_ID);
        businessObjectSelectList.add(DomainConstants.SELECT_TYPE);

        DomainObject doObjectId=DomainObject.newInstance(context,objectId);
        Map<?, ?> objectInfo=doObjectId.getInfo(context, businessObjectSelectList);
        String currentState=(String) objectInfo.get(DomainConstants.SELECT_CURRENT);
        String isKindOfTaskManagement=(String) objectInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
        String isBusinessGoal=(String) objectInfo.get(ProgramCentralConstants.SELECT_IS_BUSINESS_GOAL);
        String type=(String) objectInfo.get(DomainConstants.SELECT_TYPE);
        String projectType=(String) objectInfo.get(ProgramCentralConstants.SELECT_PROJECT_TYPE);
        String projectState=(String) objectInfo.get(ProgramCentralConstants.SELECT_PROJECT_STATE);
        String projectId=(String) objectInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);


        // Access is false only for a business goal in the Complete state. Every other object
        // starts as true here.
        access =! Boolean.valueOf(isBusinessGoal) || (!DomainConstants.STATE_BUSINESS_GOAL_COMPLETE.equalsIgnoreCase(currentState));

        if (DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(type) || DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType) ) {
            String stringForTemplate=objectId;
            ProjectTemplate projectTemplate = (ProjectTemplate) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_TEMPLATE,"Program");
            if(DomainConstants.TYPE_PROJECT_TEMPLATE.equalsIgnoreCase(projectType)){
                stringForTemplate=projectId;
            }
            // A user who is not owner or co-owner of the template gets false at once, before any
            // state check.
            if(!projectTemplate.isOwnerOrCoOwner(context,stringForTemplate)){
                return false;
            }
            // State names are compared as literals, ignoring case, against the project state of
            // the object.
            if("Released".equalsIgnoreCase(projectState)||("Obsolete").equalsIgnoreCase(projectState)){
                access=false;
                return access;
            }

        }
        // For task management kinds, the business goal result is overwritten. Only the Review and
        // Complete states deny access.
        if(Boolean.valueOf(isKindOfTaskManagement)){
            access=true;
            if(STATE_PROJECT_TASK_REVIEW.equalsIgnoreCase(currentState) || STATE_PROJECT_TASK_COMPLETE.equalsIgnoreCase(currentState)){
                access=false;
            }
        }
        return access;
    }



    /**
     * Estimated Duration column: shows the duration with the hours unit when the
     * input unit is hours, else with the days unit.
     *
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public StringList getEstimatedDurationColumn(Context context,String[] args)throws Exception{

        long start = System.currentTimeMillis();
        StringList duration = new StringList();
        try{
            StringBuilder stringbuilder = null;
            String language = context.getSession().getLanguage();
            Map<?, ?> programMap = (Map<?, ?>)  JPO.unpackArgs(args);
            MapList objectList = (MapList) programMap.get("objectList");
            String invokeFrom =  (String) programMap.get("invokeFrom");
            Map<?, ?> paramList = (Map<?, ?>) programMap.get("paramList");
            String pageSize= (String) paramList.get("pageSize");
            // A non-empty pageSize means the table is paged. Paged tables and TestCase calls use
            // the overload with the extra true argument.
            boolean isAPagePresent = (pageSize == null || pageSize.isEmpty()) ? false : true;
            Iterator<?> itr=objectList.iterator();
            String[] objectIdsArray = new String[objectList.size()];
            int i=0;
            while(itr.hasNext()){
                objectIdsArray[i]=(String) ((Map<?, ?>)itr.next()).get(DomainConstants.SELECT_ID);
                i++;
            }

            String strSelectDays = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.DurationUnits.Days", language);
            String strSelectHours = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.DurationUnits.Hours", language);


            StringList selectStmts = new StringList(2);
            selectStmts.add(SELECT_TASK_ESTIMATED_DURATION);
            selectStmts.add(SELECT_TASK_ESTIMATED_DURATION+".inputunit");
            // get the selected data of the listed objects
            BusinessObjectWithSelectList taskList = null;
            if("TestCase".equalsIgnoreCase(invokeFrom)) {
                taskList = ProgramCentralUtil.getObjectWithSelectList(context, objectIdsArray,selectStmts, true);
            }else {
                if(isAPagePresent){
                    taskList = ProgramCentralUtil.getObjectWithSelectList(context, objectIdsArray,selectStmts, true);
                }else{
                    taskList = ProgramCentralUtil.getObjectWithSelectList(context, objectIdsArray,selectStmts);
                }
            }

            BusinessObjectWithSelect bws ;

            // The US locale keeps "." as the decimal separator, so parseToDouble can read the
            // formatted text back. Without grouping, 1234.5 is not written as "1,234.5".
            NumberFormat f = NumberFormat.getInstance(Locale.US);
            f.setMaximumFractionDigits(2);
            f.setGroupingUsed(false);


            int len = taskList.size();
            for(int ii = 0 ;ii < len;ii++){
                bws = (BusinessObjectWithSelect)taskList.getElement(ii);
                // get the estimated duration and its input unit
                String strTaskEstimatedDuration = bws.getSelectData(SELECT_TASK_ESTIMATED_DURATION);
                String strInputUnit = bws.getSelectData(SELECT_TASK_ESTIMATED_DURATION+".inputunit");
                // Only the input unit "h" (ignoring case) takes the hour branch. Any other unit,
                // or none, is shown in days.
                boolean isHour = "h".equalsIgnoreCase(strInputUnit);
                stringbuilder = new StringBuilder();
                if(isHour && strTaskEstimatedDuration != null){
                    double dblTaskEstimatedDuration =  Task.parseToDouble(strTaskEstimatedDuration);
                    // The stored estimate is multiplied by 8 for the hour display. For example,
                    // 1.5 becomes 12.0 and 0.333 becomes 2.664 before rounding.
                    double dblDuration = dblTaskEstimatedDuration * 8;
                    // Formatting and parsing back rounds to at most two fraction digits, so 2.664
                    // shows as 2.66. String.valueOf keeps a trailing ".0", so 12 shows as "12.0".
                    dblDuration = Task.parseToDouble(f.format(dblDuration));
                    stringbuilder.append(String.valueOf(dblDuration));
                    stringbuilder.append(" ");
                    stringbuilder.append(strSelectHours);
                }else if(strTaskEstimatedDuration != null && !strTaskEstimatedDuration.isEmpty()){
                    double dblTaskEstimatedDuration =  Task.parseToDouble(strTaskEstimatedDuration);
                    // round to at most two fraction digits
                    dblTaskEstimatedDuration = Task.parseToDouble(f.format(dblTaskEstimatedDuration));
                    stringbuilder.append(String.valueOf(dblTaskEstimatedDuration));
                    stringbuilder.append(" ");
                    stringbuilder.append(strSelectDays);

                }

                // A row with a null estimate, or an empty estimate that is not in hours, adds an
                // empty string. This keeps one entry per row, in objectList order.
                duration.add(stringbuilder.toString());

            }
        } catch (Exception e) {
            // Exceptions pass through unchanged, so the timing line below is logged only on
            // success.
            throw e;
        }
        // The elapsed time is logged in milliseconds.
        DebugUtil.debug("Total time getEstimatedDurationColumn::"+(System.currentTimeMillis() - start));
        return duration;
    }

    /**
     * wbs/plan table, estimated duration cell is not editable if task has sub tasks
     * else it is editable
     * @param context
     *            The eMatrix <code>Context</code> object
     * @param args
     *            An array of String arguments for this method.
     * @throws Exception
     *             if the operation fails.
     */
    public StringList isEstimatedDurationCellEditable(Context context,String[] args)throws Exception{
        StringList strList = new StringList();
        Map<?, ?> programMap = (Map<?, ?>)  JPO.unpackArgs(args);
        MapList objectList = (MapList)programMap.get("objectList");
        int i=0;
        String[] objectIdsArray = new String[objectList.size()];
        while( i < objectList.size()){
            objectIdsArray[i] = (String) ((Map<?, ?>)objectList.get(i)).get(DomainConstants.SELECT_ID);
            i++;
        }
        StringList objectSelects = new StringList();
        objectSelects.add(SELECT_FROM_SUBTASK);

        // Entries are added in result order, one for each id in objectIdsArray.
        Iterator<?> detInitr = DomainObject.getInfo(context, objectIdsArray, objectSelects).iterator();
        while(detInitr.hasNext()){
            Map<?, ?> map = (Map<?, ?>)detInitr.next();
            // "True" means the object has at least one outgoing Subtask relationship. Its duration
            // cell is then read-only.
            if("True".equalsIgnoreCase((String) map.get(SELECT_FROM_SUBTASK))){
                strList.add("false");
            }else{
                strList.add("true");
            }
        }
        return strList;
    }

	
	private Map<String, Map<String, String>> getTaskCalendarInfo(Context context, String taskPId) throws MatrixException {
    	Map<String, Map<String, String>> calendarInfoMap = new HashMap<>();
    	if(ProgramCentralUtil.isNotNullString(taskPId)) {
            StringList selectableList = new StringList(3);
            selectableList.add("from[Calendar Event].attribute[Work Start Time].value");
            selectableList.add("from[Calendar Event].attribute[Work Finish Time].value");
            selectableList.add("from[Calendar Event].attribute[Title].value");
    		
            StringList relationshipSelectables = new StringList(3);
            relationshipSelectables.add("from[Calendar Event].attribute[Work Start Time].value");
            relationshipSelectables.add("from[Calendar Event].attribute[Work Finish Time].value");
            relationshipSelectables.add("from[Calendar Event].attribute[Title].value");
            
            // One id is passed, so the single result sits at index 0.
            Map taskSchedule = (Map) ProgramCentralUtil.getObjectDetails(context, new String[] { taskPId }, selectableList, relationshipSelectables, true).get(0); 		
            
            StringList workingStartTimeList  = (StringList) taskSchedule.get("from[Calendar Event].attribute[Work Start Time].value");
            StringList workingFinishTimeList = (StringList) taskSchedule.get("from[Calendar Event].attribute[Work Finish Time].value");
            StringList calendayTitleList     = (StringList) taskSchedule.get("from[Calendar Event].attribute[Title].value");
            
            String title      = "";
            String startTime  = "";
            String finishTime = "";
            
            // The three lists are read in parallel by index, and their length is taken from the
            // title list. A title that repeats overwrites the earlier entry in the map.
            int listSize = calendayTitleList.size();
            
            for (int i = 0; i < listSize; i++) {
				title      = (String) calendayTitleList.get(i) ;
				startTime  = (String) workingStartTimeList.get(i);
				finishTime = (String) workingFinishTimeList.get(i);
                
                Map<String, String> workTime = new HashMap<>();
                double hours = parseToDouble(startTime);
                // Work times are stored as HHMM numbers and turned into decimal hours: 1730 gives
                // 17 + 30/60, so "17.5", and 800 gives "8.0".
                workTime.put("startTime", String.valueOf((int) (hours / 100) + (hours %100) / 60));
                hours = parseToDouble(finishTime);
                workTime.put("finishTime", String.valueOf((int) (hours / 100) + (hours %100) / 60));
                
                calendarInfoMap.put(title, workTime);
			}
            // The cache is written but this method never reads it back, so each call queries
            // again. An empty id is neither queried nor cached.
            _calendarCache.put(taskPId, calendarInfoMap);
    	}
    	return calendarInfoMap;
    }//end of getTaskCalendarInfo 
	
	public StringList isConstraintFieldEditable(Context context, String[] args) throws MatrixException
    {
		long startTime = System.currentTimeMillis();
        try {
            StringList strAccessList = new StringList();
            Map programMap = (Map) JPO.unpackArgs(args);
            MapList contextObjectsList = (MapList) programMap.get("objectList");

			int contextObjectsSize = contextObjectsList.size() ;
			String[] objectIds= new String[contextObjectsSize];
			
			for(int i=0; i < contextObjectsSize ;i++){
				objectIds[i]= (String)((Map)contextObjectsList.get(i)).get(DomainConstants.SELECT_ID);
			}
			
            StringList busSelects = new StringList(1);
            busSelects.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
            busSelects.add(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);

            BusinessObjectWithSelectList busWithListsel =  ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelects,true);
            String projectSchedule = DomainConstants.EMPTY_STRING;
            BusinessObjectWithSelect bws;
            // The select list must come back in the same order as objectIds, since the result
            // holds one "true" or "false" per table row in row order.
            for (int i=0; i < contextObjectsSize; i++) {
   			    bws = (BusinessObjectWithSelect) busWithListsel.getElement(i);
            	// The task's own schedule attribute wins, and the project schedule is used only
            	// when that is empty. An empty result or "Auto" makes the field editable.
            	projectSchedule = bws.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
            	if(ProgramCentralUtil.isNullString(projectSchedule))
            		projectSchedule = bws.getSelectData(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
            	
            	if(ProgramCentralUtil.isNullString(projectSchedule) || "Auto".equalsIgnoreCase(projectSchedule))
            		strAccessList.add("true");
                else{
                	//Content Scheduling type non honouring constraints
                	strAccessList.add("false");
            	}
            }
            DebugUtil.debug("Total time taken by isConstraintFieldEditable:"+(System.currentTimeMillis()-startTime));
            return strAccessList;
        } catch (Exception e) {
            e.printStackTrace();
            throw new MatrixException();
        }
    }//isConstraintFieldEditable
	
	public boolean isVisibleForManualScheduling(Context context,String[] args)throws Exception {

		boolean showForScheduling            = false;
		
	   	Map programMap		 = (Map) JPO.unpackArgs(args);	    		    	
	   	Task taskBean = new Task();
	   	taskBean.setId((String)programMap.get("objectId"));
	   	
	   	StringList busSelects = new StringList(2);
	   	busSelects.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
	   	busSelects.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
	   	
		Map info =  taskBean.getInfo(context, busSelects);
		String projectSchedule = "";
	   	
		// Here the project schedule is checked first, and the task attribute only when that is
		// empty. Empty or "Auto" counts as visible.
		if(ProgramCentralUtil.isNotNullString((String)info.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE)))
			projectSchedule = (String)info.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
	   	else if(ProgramCentralUtil.isNotNullString((String)info.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK)))
	   		projectSchedule = (String)info.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);

       	if(ProgramCentralUtil.isNullString(projectSchedule) || "Auto".equalsIgnoreCase(projectSchedule))
       		showForScheduling = true;
        
		return showForScheduling;
	}//isVisibleForManualScheduling

    public boolean isConstraintFieldVisible(Context context,String[] args)throws Exception {
    	boolean showForScheduling            = false;
    	boolean showForWorkspaceType         = false;
    	
	   	Map programMap		 = (Map) JPO.unpackArgs(args);	    		    	
	   	Task taskBean = new Task();
	   	String objectId = (String)programMap.get("objectId");

    	showForScheduling = isVisibleForManualScheduling(context,args);
    	showForWorkspaceType = isVisibleForTemplate(context,args);
    	
    	// Both checks read the same packed args, and the field shows only when both pass.
    	return (showForScheduling) && (showForWorkspaceType);
    }//isConstraintFieldVisible 

    @com.matrixone.apps.framework.ui.ProgramCallable
    public MapList getDynamicRouteCommand(Context context, String[] args) throws Exception {
    	MapList dynamicCommands = new MapList();
    	try{
        	Map      programMap       = (Map) JPO.unpackArgs(args);
    		String   objectId         = (String) ((Map)programMap.get("requestMap")).get("objectId");

    		UIMenu menu  = new UIMenu();
    		boolean alwaysCreate = true;
    		
    		// The routes command is built only to copy its href, name, label, description,
    		// settings and properties onto the approval command. Only the approval command is
    		// returned.
    		Map dynamicCommand = ProgramCentralUtil.createDynamicCommand(context, "APPRoutes", menu, alwaysCreate);
    		String href = (String) dynamicCommand.get("href");
    		dynamicCommand.put("href",href);
    		
    		Map approvalCommand = ProgramCentralUtil.createDynamicCommand(context, "PMCApproval", menu, alwaysCreate);
    		String description = (String) dynamicCommand.get("description");
    		Map settings = (Map) dynamicCommand.get("settings");
    		String name = (String) dynamicCommand.get("name");
    		String label = (String) dynamicCommand.get("label");
    		Map properties = (Map) dynamicCommand.get("properties");
    		
    		approvalCommand.put("href", href);
    		approvalCommand.put("properties", properties);
    		approvalCommand.put("settings", settings);
    		approvalCommand.put("description", description);
    		approvalCommand.put("name", name);
    		approvalCommand.put("label", label);
    		
    		dynamicCommands.add(approvalCommand);
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return dynamicCommands;
    }
    
    @com.matrixone.apps.framework.ui.ProgramCallable
	public MapList getFlattenedWBS(Context context, String[] args) throws Exception {
		long startTime = System.currentTimeMillis();
		final Map paramMap = (Map) JPO.unpackArgs(args);
    	String taskId =  (String) paramMap.get("objectId");
        // This static field is shared by every instance and overwritten by each entry point that
        // reads invokeFrom. A null value takes the non-TestCase branches.
        invokeFromODTFile =  (String) paramMap.get("invokeFrom");
    	MapList flattenedMapList = new MapList();
    	// No object id, or an object without a project, yields an empty list.
    	if(taskId == null || taskId.isEmpty()) {
    		return flattenedMapList;
    	}
    	StringList busSelects = new StringList(2);
    	busSelects.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
    	busSelects.add("physicalid");
    	BusinessObjectWithSelectList busList = ProgramCentralUtil.getObjectWithSelectList(context,
    			new String[] { taskId }, busSelects, true);
    	BusinessObjectWithSelect bws = (BusinessObjectWithSelect) busList.getElement(0);
    	String taskPId                         = (String) bws.getSelectData("physicalid");	
    	String projectPId                      =  (String) bws.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
    	if(projectPId == null || projectPId.isEmpty())
    		return flattenedMapList;
    	ProjectSequence projectSequence = new ProjectSequence(context, projectPId);		
    	Map<String, Dataobject> sequenceDataMap =  projectSequence.getSequenceData(context);
    	List<Dataobject> projectList =  projectSequence.getProjects(context);
    	if(sequenceDataMap != null)
    		_taskSeqMap.put(projectPId, sequenceDataMap);
    	// keySet is a live view of sequenceDataMap, so every remove below also deletes the entry
    	// from the map just cached in _taskSeqMap under projectPId.
    	Set<String> taskPIdSet = sequenceDataMap.keySet();
    	int projectSize = projectList.size();
    	List<String> projectPIdList = new ArrayList<>();
    	if(projectSize > 1 ) {
    		projectList.stream()
    		.forEach(p ->{
    			String pId = p.getId();
    			// Every project other than the one whose id equals taskPId is checked for read
    			// access.
    			if(!pId.equalsIgnoreCase(taskPId)) {
    				projectPIdList.add(pId);
    			}    			
    		});
    		String[] subprojectsIds = new String[projectPIdList.size()];
    		projectPIdList.toArray(subprojectsIds);
    		StringList selectables = new StringList(5);
    		selectables.add("physicalid");
    		selectables.add("current.access[read]");
    	
    		BusinessObjectWithSelectList subProjectList =  ProgramCentralUtil.getObjectWithSelectList(context,
    				subprojectsIds, selectables);  
    		// Drop the tasks of sub projects the user cannot read
    		subProjectList.forEach(v ->{
    			String access = v.getSelectData("current.access[read]");
    			String subTaskPId = v.getSelectData("physicalid");
    			if(!"TRUE".equalsIgnoreCase(access)) {
    				taskPIdSet.remove(subTaskPId);
    			}
    		});	
    	}
    	// The starting object itself is never listed in its own flattened view.
    	taskPIdSet.remove(taskPId);
    	String[] taskPIds = new String[taskPIdSet.size()];
    	taskPIdSet.toArray(taskPIds);
    	
    	busSelects.clear();
    	busSelects.add(SELECT_ID);
    	
		// A TestCase call uses the overload with the extra true flag; otherwise the three-argument
		// form is used.
		if ("TestCase".equalsIgnoreCase(invokeFromODTFile)) 
			busList = ProgramCentralUtil.getObjectWithSelectList(context, taskPIds, busSelects,true);
		else 
			busList = ProgramCentralUtil.getObjectWithSelectList(context, taskPIds, busSelects);
			
		busList.forEach(b -> {
			Map objMap = new HashMap();
			String taskId2 = b.getSelectData(SELECT_ID);
			// Ids that come back empty are skipped, so the result can be shorter than taskPIds.
			if(ProgramCentralUtil.isNotNullString(taskId2)) {
				objMap.put(SELECT_ID, taskId2); 
				flattenedMapList.add(objMap);
			}
		});
	
    	DebugUtil.debug("Total time taken by getFlattenedViewWBS() ::" + (System.currentTimeMillis()-startTime));
    	return flattenedMapList;    	
    }//getFlattenedWBS
    
    public StringList getFlattenedNameColumnValue(Context context, String[] args) throws Exception {
    	long startTime = System.currentTimeMillis();
		Map programMap = (Map) JPO.unpackArgs(args);
		MapList objectsList = (MapList) programMap.get("objectList");
		HashMap paramList = (HashMap) programMap.get("paramList");
		invokeFromODTFile =  (String) programMap.get("invokeFrom");
		String pageSize = (String) paramList.get("pageSize");
		String exportFormat =  (String) paramList.get("exportFormat");
    	boolean isPageCoontrolApplied = true;
    	if((pageSize == null || pageSize.isEmpty())) {
    		isPageCoontrolApplied= false;
    	}
    	
		String parentObjectId = (String) paramList.get("parentOID");		
		// Falls back to objectId when no parentOID is passed.
		if (parentObjectId == null || parentObjectId.isEmpty()) {
			parentObjectId = (String) paramList.get("objectId");
		}
		// Query to find Object is Project Template and kindof Experiment
		String result = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 $3 dump $4",true, parentObjectId, "type.kindof[Project Template]","type.kindof[Experiment]", "|");
		StringList resultList = FrameworkUtil.split(result, "|");
		boolean isObjectProjectTemplate = resultList.get(0) != null && "true".equalsIgnoreCase((String)resultList.get(0)) ? true : false;
		boolean isObjectExperiment = resultList.get(1) != null && "true".equalsIgnoreCase((String)resultList.get(1)) ? true : false;
		String treeMenuEdit = "&amp;treeMenu=type_TaskTemplate";
		
    	int size = objectsList.size();
    	String[] objectIds = new String[size];
    	for(int i=0; i < size; i++) {
    		objectIds[i] = (String)((Map)objectsList.get(i)).get(DomainConstants.SELECT_ID);
    	}
	    
	    StringList output = new StringList(size);
    	StringList busSelects = new StringList(2);
    	busSelects.addElement(SELECT_NAME);
    	busSelects.addElement(SELECT_ID);
    	busSelects.addElement(ProgramCentralConstants.SELECT_IS_GATE);
    	busSelects.addElement(SELECT_POLICY);    	
    	
    	BusinessObjectWithSelectList busList = null;
    	
		// TestCase takes precedence over paging; the page-size test only picks the flag passed to
		// the lookup.
		if ("TestCase".equalsIgnoreCase(invokeFromODTFile)) {
			busList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelects, false);
		} else if (isPageCoontrolApplied) {
            busList =  ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelects, true);
        } else {
            busList =  ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelects);
        }
		
    	String createQuickEdit = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=";
    	BusinessObjectWithSelect bws;
    	StringBuilder htmlOutput = new StringBuilder();
    	boolean isGate;
    	// Exactly one entry is added per input row, in row order, so the column stays aligned with
    	// objectList.
    	スタート: for (int i=0; i < size; i++) {
    		htmlOutput.setLength(0);
			bws = (BusinessObjectWithSelect) busList.getElement(i);
			String taskName = (String) bws.getSelectData(SELECT_NAME);
			// The name is XML-encoded once and reused both as link text and inside the title
			// attribute.
			taskName = XSSUtil.encodeForXML(context, taskName);
			// A gate needs both the gate flag and the Project Review policy.
			isGate =  "True".equalsIgnoreCase((String) bws.getSelectData(ProgramCentralConstants.SELECT_IS_GATE)) && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals((String) bws.getSelectData(SELECT_POLICY));
			// Experiments and CSV or HTML exports get the plain encoded name with no link.
			if(isObjectExperiment || "CSV".equalsIgnoreCase(exportFormat) ||"HTML".equalsIgnoreCase(exportFormat)) {
				output.add(taskName);
				continue スタート;
			}
			String taskNodeName = (String) bws.getSelectData(SELECT_ID);
			taskNodeName = XSSUtil.encodeForURL(context, taskNodeName);
			htmlOutput.append("<a  href=\"").append(createQuickEdit).append(taskNodeName);
			
			// Template links hide the lifecycle header, and non-gate tasks also open with the task
			// template tree menu.
			if(isObjectProjectTemplate)
			{
				htmlOutput.append("&amp;headerLifecycle=hide");
				if(!isGate) htmlOutput.append(treeMenuEdit);
			}			
			htmlOutput.append("\" target=\"_blank\" title=\""+taskName+"\"");
			htmlOutput.append(">");
			
			htmlOutput.append(taskName);			
			htmlOutput.append("</a>");
			output.add(htmlOutput.toString());
			
		}// end of for()
    	
    	DebugUtil.debug("Total time in getFlattenedViewNameColumnValue(programHTMLOutput):"+(System.currentTimeMillis()-startTime));
    	return output;
    }//getFlattenedViewNameColumnValue
    
    public StringList getCriticalColumnValue(Context context, String[] args) throws Exception {
    	long startTime = System.currentTimeMillis();
		Map programMap = (HashMap) JPO.unpackArgs(args);
		MapList objectsList = (MapList) programMap.get("objectList");	
		invokeFromODTFile =  (String) programMap.get("invokeFrom");
	
		String language = context.getLocale().getLanguage();
		Map paramList = (Map) programMap.get("paramList");
		String pageSize = (String) paramList.get("pageSize");
		String exportFormat =  (String) paramList.get("exportFormat");
    	boolean isPageCoontrolApplied = true;
    	if((pageSize == null || pageSize.isEmpty())) {
    		isPageCoontrolApplied= false;
    	}
		int size = objectsList.size();
		String[] objectIds = new String[size];
		for (int i = 0; i < size; i++) {
			objectIds[i] = (String) ((Map) objectsList.get(i)).get(SELECT_ID);
		}
		StringList busSelects = new StringList(3);
		busSelects.add(SELECT_ATTRIBUTE_CRITICAL_TASK);
		busSelects.add(SELECT_IS_DELETED_SUBTASK);
		busSelects.add(SELECT_IS_PARENT_TASK_DELETED);
		BusinessObjectWithSelectList busList = null;
		if ("TestCase".equalsIgnoreCase(invokeFromODTFile)) {
			// The TestCase and paged branches select only the critical attribute, so the two
			// deleted flags read back empty there and such rows count as not deleted.
			busList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, new StringList(SELECT_ATTRIBUTE_CRITICAL_TASK),false);
		} else if (isPageCoontrolApplied) {
			busList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, new StringList(SELECT_ATTRIBUTE_CRITICAL_TASK),true);
		} else {
			busList = ProgramCentralUtil.getObjectWithSelectList(context, objectIds, busSelects);
		}
		StringList outputList = new StringList(size);
		// CSV/HTML export shows the localized "Yes" instead of the alert icon.
		String yesText = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.Common.Yes",language);
		// The same localized "Yes" serves as the icon's tooltip.
		String criticalTaskIcon = "<div style=\"background-image:url(../common/images/utilIcon16x16GenericAlert.png);width:16px;height:16px;margin:auto;\" title='"+yesText+"'></div>";
				
		BusinessObjectWithSelect bws;
		for (int i = 0; i < size; i++) {
			bws = (BusinessObjectWithSelect) busList.getElement(i);
			String criticalTask = (String) bws.getSelectData(SELECT_ATTRIBUTE_CRITICAL_TASK);
			boolean isTaskDeleted = false;
			// A task counts as deleted when it or its Subtask parent sits under a Deleted Subtask
			// relationship. Such tasks never show as critical.
			if("TRUE".equalsIgnoreCase(bws.getSelectData(SELECT_IS_DELETED_SUBTASK)) || "TRUE".equalsIgnoreCase(bws.getSelectData(SELECT_IS_PARENT_TASK_DELETED))) {
				isTaskDeleted = true;
			}
			if ("True".equalsIgnoreCase(criticalTask) && !isTaskDeleted) {
				if("CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat)) {
					outputList.add(yesText);
				}else {
					outputList.add(criticalTaskIcon);
				}
				
			} else {
				outputList.add(DomainConstants.EMPTY_STRING);
			}
		}//for
		
    	DebugUtil.debug("Total time taken by getCriticalColumnValue(programHTMLOutput)("+size+")::" + (System.currentTimeMillis()-startTime));
    	return outputList;
    }//getCriticalColumnValue
    
	public boolean hasAccessForFlattenedView(Context context, String[] args) throws Exception {
		long startTime = System.currentTimeMillis();
    	boolean showFlattenedCmd = false;
    	final Map paramMap = (Map) JPO.unpackArgs(args);
    	Map settings = (Map) paramMap.get("SETTINGS");
    	String graphView =  (String) settings.get("Row Select");
    	String taskId =  (String) paramMap.get("objectId");
    	
    	if(taskId == null || taskId.isEmpty()) {
    		return showFlattenedCmd;
    	}
    	String result = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump $3",true, taskId,"from[Subtask]", "|");
    	// The dump prints whether the object has Subtask children. The command shows for a task
    	// without subtasks and without a Row Select setting, or for a parent task with one. Every
    	// other combination hides it.
    	if("false".equalsIgnoreCase(result) && graphView == null  ) {
    		showFlattenedCmd = true;
    	}else if("True".equalsIgnoreCase(result) && graphView != null  ) {
    		showFlattenedCmd = true;
    	}
    	DebugUtil.debug("Total time taken by hasAccessForFlattenedView()::" + (System.currentTimeMillis()-startTime));
    	return showFlattenedCmd;
    }//hasAccessForFlattenedView
	
	/**
	 * Helper method to return tasks for a Project or TaskManagement object
	 * @param _context
	 * @param level
	 * @param objectSelectables
	 * @param relationshipSelectables
	 * @param isProject
	 * @param ignoreDeleted
	 * @return
	 * @throws Exception
	 */
	public MapList getProjectTasks(Context _context, int level, StringList objectSelectables, StringList relationshipSelectables, boolean isProject, boolean ignoreDeleted) throws Exception {
		long startTime = System.currentTimeMillis();
		String objectId = getAccessListObject(_context).getObjectId();
		ProjectSequence projSeq = new ProjectSequence(_context, objectId);		
		Map<String, Dataobject> sequenceDataMap =  projSeq.getSequenceData(_context);
		
		List<Dataobject> projList = null;
		String type = TYPE_TASK_MANAGEMENT;
		if(isProject) {			
			type = TYPE_PROJECT_MANAGEMENT;
			projList =  projSeq.getProjects(_context);
			//Adding to Handle sub Project 
			int projSize = projList.size();
			if(projSize > 1 ) {
				List<String> projPIdList = new ArrayList<>();
				for(int j = 0 ; j < projSize ; j++){
					String id = (projList.get(j)).getId();
					// Every project returned by getProjects must have an entry in sequenceDataMap,
					// or getDataelements is called on null. Entries with sequence id "0" are left
					// out of the sub project list.
					String seqId = (String) (sequenceDataMap.get(id)).getDataelements().get("seqId");
					if("0".equalsIgnoreCase(seqId)) {
						continue;
					}else {
						projPIdList.add(id);
					}
				}
				int subProjectSize = projPIdList.size();
				String[] subprojectsIds = new String[subProjectSize];
				projPIdList.toArray(subprojectsIds);
				StringList busSelects = new StringList(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
				BusinessObjectWithSelectList subProjList =  ProgramCentralUtil.getObjectWithSelectList(_context, subprojectsIds, busSelects,true);
				for(int j = 0 ; j < subProjectSize ; j++){
					BusinessObjectWithSelect bws2 = (BusinessObjectWithSelect) subProjList.getElement(j);
					String subPalId = bws2.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
					String subPalOId = bws2.getObjectId();
					ProjectSequence projSeq1 = new ProjectSequence(_context, subPalId);
					Map<String, Dataobject> sequenceDataMap1 =  projSeq1.getSequenceData(_context);
					// The sub project's own object is dropped from its sequence data before
					// merging. For any other shared key, the sub project's entry replaces the one
					// already in the parent map.
					sequenceDataMap1.remove(subPalOId);
					sequenceDataMap.putAll(sequenceDataMap1);
				}
			}
		}
		
		String relWhere = RELATIONSHIP_SUBTASK;
		if (ignoreDeleted) { // Adding deleted subtask
			relWhere += ","+RELATIONSHIP_DELETED_SUBTASK;
		}
		String objectWhere = null;
		// An empty but non-null select list is given physicalid because the sequence lookup below
		// keys on it. A caller passing its own non-empty list must include physicalid, or no task
		// gets a sequence order or WBS id.
		if(objectSelectables != null && objectSelectables.isEmpty()) {
			objectSelectables.add("physicalid");
		}	
		// Expands only in the from direction, up to the given level, with duplicates prevented.
		MapList tasks = getRelatedObjects(_context, relWhere, type, //pattern and type to expand
				objectSelectables, //object selects
				relationshipSelectables, // relationship selects
				false, // to direction
				true, // from direction
				(short)level, // recursion level
				objectWhere, // where clause for relatives objects
				"", //where clause for connecting relationship
				(short) 0,
				false, //check for hidden
				true, //prevent dublicates
				(short) 0,
				null,
				null,
				null,
				null);
		
		// Attach sequence order and WBS id from the project sequence data
		int size = tasks.size();
		for (int i = 0; i < size; i++) {
			Map task = (Map) tasks.get(i);
			String pId = (String) task.get("physicalid");
			Dataobject dataObject = sequenceDataMap.get(pId);
			if (dataObject != null) {
				task.put(SubtaskRelationship.SELECT_SEQUENCE_ORDER, (String) dataObject.getDataelements().get("seqId"));
				task.put(SubtaskRelationship.SELECT_TASK_WBS,       (String) dataObject.getDataelements().get("wbsId"));
			}
		}
		// Sequence order is compared as integers, so "10" sorts after "9".
		tasks.sortStructure(SubtaskRelationship.SELECT_SEQUENCE_ORDER, "ascending", "integer");
		
		DebugUtil.debug("Total time taken by Task.getTasks() API......"+(System.currentTimeMillis()-startTime));
		return tasks;
	}//getProjectTasks
}

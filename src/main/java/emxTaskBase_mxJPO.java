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
}

import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.common.Organization;
import com.matrixone.apps.domain.DomainAccess;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.StringUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ExcludeOIDProgramCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.framework.ui.UITable;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.stream.Collectors;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectItr;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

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

}

import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.common.SubtaskRelationship;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.framework.ui.PreProcessCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import matrix.db.AttributeType;
import matrix.db.Context;
import matrix.db.Dimension;
import matrix.db.JPO;
import matrix.db.Unit;
import matrix.db.UnitItr;
import matrix.db.UnitList;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task{
	/**
	 * Current state of the object on the from side of Subtask, meaning the task's parent.
	 */
	private static final String SELECT_TASK_PROJECT_CURRENT =
            "to[" + RELATIONSHIP_SUBTASK +"].from.current";
	/**
	 * These kindof selects yield "TRUE" or "FALSE" strings, which are compared ignoring case
	 * below.
	 */
	private static final String SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + ProgramCentralConstants.TYPE_EXPERIMENT + "]";
    private static final String SELECT_PARENTOBJECT_KINDOF_PROJECT_TEMPLATE = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + DomainObject.TYPE_PROJECT_TEMPLATE + "]";
    private static final String SELECT_PARENTOBJECT_KINDOF_PROJECT_CONCEPT = ProgramCentralConstants.SELECT_PROJECT_TYPE + ".kindof[" + DomainObject.TYPE_PROJECT_CONCEPT + "]";
    private static final String SELECT_ATTRIBUTE_ESTIMATED_DURATION_KEYWORD =  "attribute["+ DomainConstants.ATTRIBUTE_ESTIMATED_DURATION_KEYWORD +"]";

	/**
	 * postProcessRefresh rolls up dates only for the entries held in this map.
	 */
	protected Map _taskMap = new HashMap();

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
}

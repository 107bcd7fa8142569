import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Risk;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectItr;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.List;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task

{
	   /**
	    * Evaluates to "TRUE" when the object sits on the "to" end of a Deleted Subtask connection.
	    * getStateName and getStateStyleInfo test for that exact text, case-insensitively.
	    */
	   private static final String SELECT_IS_DELETED_SUBTASK 
       = "to["+ DomainConstants.RELATIONSHIP_DELETED_SUBTASK +"]";

    /**
     * Static, so shared by every instance and caller; each call to getWBSSubtasks or
     * getWBSAllSubtasks overwrites it with that request's "invokeFrom" value, which is null when
     * the key is absent.
     */
    protected static String invokeFromODTFile="";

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
}

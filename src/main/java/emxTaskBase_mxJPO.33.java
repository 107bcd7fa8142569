import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.common.SubtaskRelationship;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.framework.ui.UIMenu;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class  emxTaskBase_mxJPO extends Task
{
	private static final String SELECT_ATTRIBUTE_CRITICAL_TASK   = "attribute[" + emxTaskBase_mxJPO.ATTRIBUTE_CRITICAL_TASK + "]";
	private static final String SELECT_IS_DELETED_SUBTASK        = "to["+DomainConstants.RELATIONSHIP_DELETED_SUBTASK+"]";
	/**
	 * True when the task's Subtask parent is itself connected by a Deleted Subtask relationship.
	 */
	private static final String SELECT_IS_PARENT_TASK_DELETED    = "to["+DomainConstants.RELATIONSHIP_SUBTASK+"].from.to["+DomainConstants.RELATIONSHIP_DELETED_SUBTASK+"]";

	/**
	 * Keyed by project physical id, holding the sequence data read in getFlattenedWBS.
	 */
	protected Map<String, Map<String, Dataobject>> _taskSeqMap = new HashMap<>();
	/**
	 * Keyed by task physical id, then by calendar event title, with "startTime" and "finishTime"
	 * in decimal hours.
	 */
	Map<String, Map<String, Map<String, String>>> _calendarCache = new  HashMap<>();
	protected static String invokeFromODTFile = "";
	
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

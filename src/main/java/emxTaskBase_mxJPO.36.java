import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.StringUtil;
import com.matrixone.apps.framework.ui.ExcludeOIDProgramCallable;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectItr;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

/**
 * Base implementation of task table methods.
 */
public class emxTaskBase_mxJPO extends Task
{
  /**
   * Local cache variable for invoked from ODT File
   */
  protected static String invokeFromODTFile = "";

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

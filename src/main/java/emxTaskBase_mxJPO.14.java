import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PersonUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import matrix.db.AttributeType;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.Dimension;
import matrix.db.JPO;
import matrix.db.Unit;
import matrix.db.UnitList;
import matrix.util.MatrixException;
import matrix.util.StringList;

/*
 * This file holds one section of the emxTaskBase_mxJPO class. This section covers
 * task dependency display, lag time and checkbox rendering, edit access checks,
 * dependency promotion triggers, and owner and duration helpers.
 *
 * Members used here but declared in other sections:
 *   private MapList getWBSTasks(Context context, String objectId, String relationship) throws Exception
 *   protected MapList getWBSTasks(Context context, String objectId, String relationship, short expandLevel) throws Exception
 *   private HashMap getParentProjectMap(Context context, DomainObject domainObject) throws Exception
 */
public class emxTaskBase_mxJPO extends com.matrixone.apps.program.Task {

    /** The invoke from odt file. */
  protected static String invokeFromODTFile = "";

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
}

import com.matrixone.apps.common.TaskHolder;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The column and access methods receive packed arguments. Column methods return one entry per row
 * of objectList, in the same order.
 */
public class emxTaskBase_mxJPO extends Task{

    /**
     * This is the schema name of the relationship that links a task to its deliverable.
     */
    private static final String 			RELATIONSHIP_CONTRIBUTES_TO = PropertyUtil.getSchemaProperty("relationship_ContributesTo");



    /**
     * This select returns the id of the task's outgoing Contributes To relationship, or empty when
     * there is none.
     */
    private static final String		SELECT_CONTRIBUTES_TO_RELATIONSHIP_ID			= "from[" + RELATIONSHIP_CONTRIBUTES_TO + "].id";


    /**
     * This select returns the id of an outgoing Shadow Gate relationship. A non-empty value locks
     * the estimated date cell.
     */
    private static final String SELECT_SHADOW_GATE_ID = "from["+RELATIONSHIP_SHADOW_GATE+"].id";

    public static final String STATE_PROJECT_TASK_REVIEW = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Review");


    public static final String 		    STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", POLICY_PROJECT_TASK, "state_Complete");


    /**
     * This select tells whether any outgoing Subtask relationship exists, read as "True" or
     * "False".
     */
    public static final String 		SELECT_FROM_SUBTASK			= "from["+RELATIONSHIP_SUBTASK+"]";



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
}

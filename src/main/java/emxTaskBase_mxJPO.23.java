import com.matrixone.apps.common.util.ComponentsUtil;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.List;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * The emxTaskBase class contains implementation code for emxTask.
 */
public class emxTaskBase_mxJPO extends Task{

    /**
     * Select for the ids of shadow gate connections going out from a task.
     */
    private static final String SELECT_SHADOW_GATE_ID = "from[" + RELATIONSHIP_SHADOW_GATE + "].id";

    /**
     * Holds the invokeFrom value of the latest isDependencyCellsEditable call. Being static, it is
     * shared by all instances.
     */
    protected static String invokeFromODTFile = "";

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

import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task
{
    // check for deleted subtask
    private static final String SELECT_IS_DELETED_SUBTASK = "to[" + DomainConstants.RELATIONSHIP_DELETED_SUBTASK + "]";
    /**
     * True when the task's Subtask parent is itself the to side of a Deleted Subtask connection.
     */
    private static final String SELECT_IS_PARENT_TASK_DELETED = "to[" + DomainConstants.RELATIONSHIP_SUBTASK + "].from.to[" + DomainConstants.RELATIONSHIP_DELETED_SUBTASK + "]";

    // type of the project the task belongs to, used to check whether it is a Project Space
    private static final String SELECT_TASK_PROJECT_TYPE = "to["+ DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY +"].from.from[" + DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST + "].to.type" ;
    private static final String SELECT_PARENTOBJECT_KINDOF_EXPERIMENT_PROJECT = ProgramCentralConstants.SELECT_PROJECT_TYPE +".kindof[" + ProgramCentralConstants.TYPE_EXPERIMENT + "]";
    private static final String SELECT_PARENTOBJECT_KINDOF_PROJECT_BASELINE = ProgramCentralConstants.SELECT_PROJECT_TYPE +".kindof[" + ProgramCentralConstants.TYPE_PROJECT_BASELINE + "]";

    /**
     * These names are resolved from the Project Task policy's symbolic state names when the class
     * loads, and they are matched against each task's own state list.
     */
    public static final String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty("policy", DomainObject.POLICY_PROJECT_TASK, "state_Active");
    public static final String STATE_PROJECT_TASK_REVIEW = PropertyUtil.getSchemaProperty("policy", DomainObject.POLICY_PROJECT_TASK, "state_Review");
    public static final String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy", DomainObject.POLICY_PROJECT_TASK, "state_Complete");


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


}

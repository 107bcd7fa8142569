import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.i18nNow;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.MatrixException;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {

    protected emxProgramCentralUtil_mxJPO emxProgramCentralUtilClass = null;
    // sequence data cached per project physical id
    protected Map<String, Map<String, Dataobject>> _taskSeqMap = new HashMap<>();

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
}

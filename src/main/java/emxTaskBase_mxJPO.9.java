import com.matrixone.apps.common.MemberRelationship;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.common.util.ComponentsUtil;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task
{
    /**
     * Path from a task back to its project: up the Project Access Key relationship, then across
     * Project Access List to the project id. Rows are filtered on this value below.
     */
    private static final String SELECT_TASK_PROJECT_ID = "to["+ RELATIONSHIP_PROJECT_ACCESS_KEY +"].from.from["+ RELATIONSHIP_PROJECT_ACCESS_LIST +"].to.id";

    @ProgramCallable
    public MapList getMemberTasks(Context context, String[] args)throws Exception
    {

        ComponentsUtil.checkLicenseReserved(context,ProgramCentralConstants.PGE_PRG_LICENSE_ARRAY);
        MapList mapList = new MapList();
        MapList completeMap = new MapList();
        MapList newMapList = new MapList();
        Person person = (Person) DomainObject.newInstance(context,DomainConstants.TYPE_PERSON);
        try
        {
            HashMap programMap        = (HashMap) JPO.unpackArgs(args);
            String objectId           = (String) programMap.get("objectId");
            String role               = (String) programMap.get("selectedTable");
            String RootLabel          = (String) programMap.get("RootLabel");
            String strPrjId			 = (String) programMap.get("projectID");
            String strParentId			 = (String) programMap.get("parentId");
            String expandLevelParam = (String)programMap.get("expandLevel");
            String strSelProgram = (String)programMap.get("selectedProgram");
            String strSelectedProgram[]  = strSelProgram.split(":");
            // Uses the second ':'-separated part of selectedProgram. A missing value, or one with
            // no ':', throws here, and the finally block then returns the still-empty list.
            String str = strSelectedProgram[1];

            // Comma-joined names of the types derived from Task Management, used as a type pattern
            // for the expansions below.
            String strTaskType = MqlUtil.mqlCommand(context, "print type $1 select $2 dump $3", new String[]{TYPE_TASK_MANAGEMENT, "derivative", ","});
            StringList objectSelects = new StringList(3);

            String objectType = null;
            DomainObject selectedObj = DomainObject.newInstance(context, objectId);
            objectSelects.addElement(SELECT_TYPE);
            objectSelects.addElement(SELECT_NAME);
            objectSelects.addElement(SELECT_REVISION);

            selectedObj.open(context);
            Map selectedObjMap = selectedObj.getInfo(context,objectSelects);

            selectedObj.close(context);
            objectType = (String) selectedObjMap.get(SELECT_TYPE);


            String relPattern = null;
            String objPattern = null;
            int expandLevel			=	1;
            boolean isTO 			= 	Boolean.FALSE;
            boolean isFrom 			= 	Boolean.TRUE;
            int pageSize = 0;
            String objectWhere 		= 	null;
            String relationshipWhere 	= 	null;
            String limitOfSubscripts 	= 	null;
            String filterExpression = 	null;
            Map mapSortCriteria = 	null;

            Map mapWbs = null;

            int isP = 0;
            DomainObject parentProject = DomainObject.newInstance(context);
            StringList busSelects                   = new StringList(4);
            StringList relSelects              		= new StringList(4);
            busSelects.addElement(DomainConstants.SELECT_ID);
            busSelects.addElement(DomainConstants.SELECT_NAME);
            busSelects.addElement(Person.SELECT_FIRST_NAME);
            busSelects.addElement(Person.SELECT_LAST_NAME);
            busSelects.addElement(SELECT_TASK_PROJECT_ID);

            relSelects.addElement("id[connection]");
            relSelects.addElement("type[connection]");
            relSelects.addElement("name[connection]");
            relSelects.addElement("level");

            // This and the next test split on expandLevel: any value other than "1" expands
            // members and their assigned tasks to all levels (0). A value of "1" lists members
            // only.
            if((selectedObj.isKindOf(context, DomainConstants.TYPE_PROJECT_SPACE)|| objectType.equals(DomainConstants.TYPE_PROJECT_CONCEPT)) && (!"1".equals(expandLevelParam)))
            {
                //if any Project Space object  is selected, get its members and assigned tasks based on their object type.
                relPattern = DomainConstants.RELATIONSHIP_MEMBER + "," + DomainConstants.RELATIONSHIP_ASSIGNED_TASKS;
                objPattern = DomainConstants.TYPE_PERSON +","+strTaskType;
                expandLevel = 0;

            }

            // The else-if below pairs only with this test, so a Person is handled whenever the
            // object is not project-like. For any other type the patterns stay null.
            if((selectedObj.isKindOf(context, DomainConstants.TYPE_PROJECT_SPACE) || objectType.equals(DomainConstants.TYPE_PROJECT_CONCEPT))&& "1".equals(expandLevelParam))
            {
                relPattern=DomainConstants.RELATIONSHIP_MEMBER;
                objPattern=DomainConstants.TYPE_PERSON;

                // Marks the members-only view so the WBS filter further down is skipped.
                isP=1;
            }


            else if(objectType.equals(DomainConstants.TYPE_PERSON))
            {
                relPattern = DomainConstants.RELATIONSHIP_ASSIGNED_TASKS;
                objPattern = strTaskType;

                // The parent project comes from projectID first, then parentOID. Only when both
                // are absent is it found by name among the person's projects.
                if(strPrjId != null) {
                    parentProject.setId(strPrjId);

                } else if ( (String)programMap.get("parentOID") != null){
                    parentProject.setId((String)programMap.get("parentOID"));
                }else {
                    //To get the root Project selected by user
                    Boolean isProjectFound = false;
                    // Project Concepts that point to the person over Member. One of them is chosen
                    // by comparing its name with RootLabel, ignoring case.
                    MapList parentProjectList = (MapList) selectedObj.getRelatedObjects(context,RELATIONSHIP_MEMBER, DomainConstants.TYPE_PROJECT_CONCEPT,objectSelects,null, true, false, (short)1, null, null);
                    if(parentProjectList != null && parentProjectList.size() > 0) {
                        for(int j=0 ; j < parentProjectList.size(); j++){
                            Map projectDetails = (Map)parentProjectList.get(j);
                            String strRPId = (String)projectDetails.get(DomainConstants.SELECT_ID);
                            String strRootLabel = (String)projectDetails.get(DomainConstants.SELECT_NAME);
                            if ((RootLabel.equalsIgnoreCase(strRootLabel))){
                                parentProject.setId(strRPId) ;
                                isProjectFound = true ;
                                break;
                            }

                        }
                    }
                    if(!isProjectFound) {
                        FrameworkException  ex = new FrameworkException("Root Project Concept Not Found");
                    }
                }

                // Every task under the parent project, at all Subtask levels. Each id is mapped to
                // its position in this result; for three tasks that gives "0", "1" and "2". Below,
                // the map is only checked for whether an id is present.
                MapList getOrderedList = parentProject.getRelatedObjects(context, RELATIONSHIP_SUBTASK, strTaskType, busSelects, relSelects, false, true,(short)0, null, null);
                int id=0;
                String str1 = null;
                mapWbs = new HashMap(getOrderedList.size());
                if(getOrderedList != null){
                    for(int k=0;k<getOrderedList.size(); k++){
                        Map orderdObject = (Map)getOrderedList.get(k);
                        str1 = (String)orderdObject.get(DomainConstants.SELECT_ID);
                        mapWbs.put(str1, String.valueOf(id++));
                    }
                }

            }

            // Effort table on a task: rows come from another program, unless the program part
            // contains "MemberTasks". A task in the effort table with "MemberTasks" meets neither
            // this test nor the next, so the list stays empty.
            if(selectedObj.isKindOf(context, TYPE_TASK_MANAGEMENT) && role.equalsIgnoreCase("PMCProjectTaskEffort") && (!str.contains("MemberTasks")))
            {
                String[] methodargs1 = new String[1];
                HashMap programMap1        = new HashMap();
                programMap1.put("objectId", objectId);

                mapList = (MapList) JPO.invoke(context, "emxEffortManagementBase", null, "getProjectTaskList", JPO.packArgs(programMap1), MapList.class);
            }


            if((!selectedObj.isKindOf(context, TYPE_TASK_MANAGEMENT))|| (!role.equalsIgnoreCase("PMCProjectTaskEffort")))
            {
                mapList = (MapList) selectedObj.getRelatedObjects(context,relPattern, objPattern, busSelects, relSelects, isTO, isFrom,(short) expandLevel, objectWhere, relationshipWhere,pageSize);

                for(Iterator itr = mapList.iterator(); itr.hasNext();){

                    Map taskProjectPersonmap = (Map) itr.next();
                    String taskProjectId = (String)taskProjectPersonmap.get(SELECT_TASK_PROJECT_ID);

                    // With no parentId given, the selected object itself is the project that rows
                    // must belong to.
                    if(ProgramCentralUtil.isNullString(strParentId)){
                        strParentId = objectId;
                    }
                    // Drops rows whose project id differs from the parent, compared ignoring case.
                    // Rows with no project id, such as persons, are kept.
                    if(ProgramCentralUtil.isNotNullString(taskProjectId) && (!taskProjectId.equalsIgnoreCase(strParentId))){
                        itr.remove();
                    }

                }
                // The same lists are reused empty, so the sub-project query asks for no extra
                // selects.
                busSelects.clear();
                relSelects.clear();

                // Projects below the selected object over Subtask. Their ids are collected once
                // each so rows can be checked against them.
                MapList rProjectList = selectedObj.getRelatedObjects(context,
                        RELATIONSHIP_SUBTASK,
                        DomainConstants.TYPE_PROJECT_SPACE,
                        isTO, isFrom,
                        expandLevel,
                        busSelects, relSelects, objectWhere,
                        relationshipWhere,
                        limitOfSubscripts, filterExpression,
                        mapSortCriteria);
                StringList rPrIdList = new StringList();

                for(Iterator itr = rProjectList.iterator(); itr.hasNext();){
                    Map projectMap = (Map) itr.next();
                    String projectId = (String)projectMap.get(SELECT_ID);
                    if(!rPrIdList.contains(projectId))
                    {
                        rPrIdList.add(projectId);
                    }
                }

                Iterator itr = mapList.iterator();
                String expandLevelParam1 = (String)programMap.get("expandLevel");

                // For "All", Member rows and rows in one of those sub-projects become read-only.
                // Other rows are left editable. Among those, Assigned Tasks rows with no project
                // id are removed.
                if(("All").equals(expandLevelParam1)){
                    while (itr.hasNext()){
                        Map projectMap = (Map) itr.next();
                        String id 		  = 	(String)projectMap.get(SELECT_TASK_PROJECT_ID);
                        String relationShip 		  = 	(String)projectMap.get("type[connection]");
                        if(!RELATIONSHIP_MEMBER.equals(relationShip) && (!rPrIdList.contains(id))){
                            if(ProgramCentralUtil.isNullString(id) && RELATIONSHIP_ASSIGNED_TASKS.equals(relationShip)){
                                itr.remove();
                            }
                            continue;
                        }
                        projectMap.put("RowEditable", "readonly");
                        Object oObjectType = projectMap.get(DomainConstants.SELECT_TYPE);
                        if (DomainConstants.TYPE_PERSON.equalsIgnoreCase(oObjectType.toString())){
                            projectMap.put("disableSelection", "true");
                        }
                    }
                }else{
                    while (itr.hasNext()){
                        Map projectMap = (Map) itr.next();
                        String id 		  = 	(String)projectMap.get(SELECT_ID);

                        // In the person view, tasks outside the parent project's WBS are removed.
                        if(isP == 0 && mapWbs.get(id) == null){
                            itr.remove();
                            continue;
                        }
                        projectMap.put("RowEditable", "readonly");
                        Object oObjectType = projectMap.get(DomainConstants.SELECT_TYPE);
                        if (DomainConstants.TYPE_PERSON.equalsIgnoreCase(oObjectType.toString())){
                            projectMap.put("disableSelection", "true");

                        }
                    }
                }
            }

            // With the aerospace suite registered and the parent project locked, every row is made
            // read-only and unselectable, replacing flags set above.
            if(FrameworkUtil.isSuiteRegistered(context,"appVersionAerospaceProgramManagementAccelerator",false,null,null))
            {
                if(Task.isParentProjectLocked(context,objectId)){

                    for(Object row:mapList) {
                        ((Map)row).put("disableSelection", "true");
                        ((Map)row).put("RowEditable", "readonly");
                    }
                }
            }
        }
        catch (Exception ex)
        {
            // The return in the finally block overrides this rethrow, so callers never see the
            // exception.
            throw (ex);
        }
        finally
        {
            // Any failure is swallowed and the list built so far is returned
            return mapList;
        }
    }


    public HashMap getProjectMembers(Context context, String[] args)throws Exception

    {


        HashMap programMap   = (HashMap) JPO.unpackArgs(args);

        String objectId           = (String) programMap.get("objectId");

        HashMap returnMap = new HashMap();
        //Create instances of the objects.



    MemberRelationship        member      = (MemberRelationship) DomainRelationship.newInstance(context, DomainConstants.RELATIONSHIP_MEMBER);
        Person person = (Person) DomainObject.newInstance(context,DomainConstants.TYPE_PERSON);
        ProjectSpace task_proj = (ProjectSpace) DomainObject.newInstance(context, DomainConstants.TYPE_PROJECT_SPACE, "PROGRAM");
        DomainObject tmpObj;
        String strSubTaskRel     = DomainConstants.RELATIONSHIP_SUBTASK;
        try
        {
            tmpObj=DomainObject.newInstance(context);

            Map dobj;
            MapList relatedList;

            StringList objSelects            = new StringList(6);
            String obj_PROJECT_ROLE =  DomainConstants.ATTRIBUTE_PROJECT_ROLE;

            objSelects.addElement("id");
            objSelects.addElement("type");
            objSelects.addElement("name");
            objSelects.addElement("to["+strSubTaskRel+"].from.id");
            objSelects.addElement("to["+strSubTaskRel+"].from.name");
            objSelects.addElement("to["+strSubTaskRel+"].from.type");


            tmpObj.setId(objectId);
            //get the type of the selected object

            String objectType = (String)tmpObj.getInfo(context,SELECT_TYPE);

            String objPattern              = null;


            String projectRole;
            projectRole= null;
            String strTaskType = MqlUtil.mqlCommand(context, "print type $1 select $2 dump $3", new String[]{TYPE_TASK_MANAGEMENT, "derivative", ","});
            //A task was selected: use the project at the top of its subtask hierarchy
            String projectId = objectId;
            // A substring test on the comma-joined list of task types.
            if((strTaskType.indexOf(objectType) >= 0))
            {
                tmpObj.setId(objectId);

                // A task's Project Role narrows the members below to those holding the same role
                // on their Member relationship.
                projectRole =  tmpObj.getInfo(context, "attribute["+obj_PROJECT_ROLE+"]");

                // All task ancestors over Subtask. The last row is taken as the topmost, and its
                // Subtask parent is the project. With no task ancestors, the object's own parent
                // is used.
                relatedList = (MapList) tmpObj.getRelatedObjects(context,strSubTaskRel, strTaskType, objSelects, null, true, false,(short)0, null, null);

                if(relatedList !=null && relatedList.size() > 0){
                    dobj = (Map)relatedList.get(relatedList.size()-1);
                }else {
                    dobj = tmpObj.getInfo(context, objSelects);
                }
                projectId = (String)dobj.get("to["+strSubTaskRel+"].from.id");

            }

            StringList selPerson            = new StringList(6);
            selPerson.add(DomainConstants.SELECT_ID);
            selPerson.add(DomainConstants.SELECT_TYPE);
            selPerson.add(DomainConstants.SELECT_NAME);
            selPerson.add(Person.SELECT_FIRST_NAME);
            selPerson.add(Person.SELECT_COMPANY_NAME);
            selPerson.add(Person.SELECT_LAST_NAME);

            StringList projAc = new StringList(2);
            projAc.add(MemberRelationship.SELECT_PROJECT_ROLE);
            projAc.add(MemberRelationship.SELECT_PROJECT_ACCESS);
            StringList strFrameworkList   = new StringList();
            StringList strFrameworkListValues = new StringList();
            MapList   userList            = null;

            task_proj.setId(projectId);
            String projectVisiblity = (String)task_proj.getInfo(context,task_proj.SELECT_PROJECT_VISIBILITY);
            String role1 = null;
            if(projectRole != null && !"".equalsIgnoreCase(projectRole))
            {
                role1 = "attribute["+obj_PROJECT_ROLE+"] == \""+ projectRole+"\"";
            }

            // Projects whose visibility is "Members" use the default member query; all others pass
            // the two extra flags.
            if (projectVisiblity.equalsIgnoreCase("Members"))
            {
                userList = task_proj.getMembers(context, selPerson, projAc, objPattern, role1);
            }else{
                userList = task_proj.getMembers(context, selPerson, projAc, objPattern, role1, false , true);
            }

            for (Iterator j = userList.iterator(); j.hasNext();)
            {
                Map map                 = (Map) j.next();
                String personID           = (String)map.get(DomainConstants.SELECT_ID);
                String personLastName     = (String)map.get(Person.SELECT_LAST_NAME);
                String personFirstName    = (String)map.get(Person.SELECT_FIRST_NAME);
                // Members are shown as "Last, First" and de-duplicated on that text, so of two
                // people with the same full name only the first is listed.
                String personFullName     = personLastName+", "+personFirstName;
                if (!strFrameworkList.contains(personFullName))
                {
                    strFrameworkList.add(personFullName);
                    strFrameworkListValues.add(personID);
                }
            }

            // Parallel lists: the id and the display name of a member share the same index.
            returnMap.put("field_choices", strFrameworkListValues);
            returnMap.put("field_display_choices", strFrameworkList);

        }
        catch (Exception ex)
        {
            // On failure the error is printed and an empty map is returned, since both lists are
            // stored only at the end.
            System.out.println("Exception at getProject Members"+ex.getMessage());
            ex.printStackTrace();

        }
        return returnMap;
    }

    /**
     * Returns the topmost parent reached over the Subtask relationship as a map.
     * If the object has no parent, the object itself is described.
     *
     * Map has the following fields:
     *
     *  id                            -- object id
     *  name                          -- object name
     *  type                          -- object type
     *  SELECT_PARENT_WBS             -- wbs ("0" if the object has no parent)
     *  SELECT_PARENT_SEQUENCE_ORDER  -- sequence order ("0" if the object has no parent)
     *
     * @param context the user context
     * @param obj the object to start from; its id may be changed
     * @return the map described above
     * @throws Exception if the lookup fails
     */
    private HashMap getParentProjectMap(Context context, DomainObject obj) throws Exception {

        String strSubTaskRel = DomainConstants.RELATIONSHIP_SUBTASK;

        String strTaskType = MqlUtil.mqlCommand(context, "print type $1 select $2 dump $3", new String[]{TYPE_TASK_MANAGEMENT, "derivative", ","});

        String relPattern = strSubTaskRel;
        String objPattern = strTaskType;
        boolean isTO = true;
        boolean isFrom = false;
        int level = 0;


        StringList selectables = new StringList(5);
        selectables.addElement(SELECT_PARENT_ID);
        selectables.addElement(SELECT_PARENT_NAME);
        selectables.addElement(SELECT_PARENT_TYPE);
        selectables.addElement(SELECT_PARENT_WBS);
        selectables.addElement(SELECT_PARENT_SEQUENCE_ORDER);
        selectables.addElement(SELECT_ID);

        MapList rprList = null;
        // The traversal runs as the User Agent, so it is not limited by the caller's access. It is
        // popped in finally so the caller's context comes back even if the query throws.
        ContextUtil.pushContext(context, PropertyUtil.getSchemaProperty(context, "person_UserAgent"),"","");
        try{
            rprList = (MapList) obj.getRelatedObjects(context,
                    relPattern,            // relationship pattern
                    objPattern,            // object pattern
                    selectables,           // object selectables
                    null,                  // relationship selectables
                    isTO,                  // to direction
                    isFrom,                // from direction
                    (short) level,         // recursion level
                    null,                  // object where clause
                    null);                 // relationship where clause
        }finally {
            ContextUtil.popContext(context);
        }


        Map rpr = null;

        if(rprList != null && rprList.size() > 0){
            // The last row of the upward expansion is taken as the topmost ancestor.
            rpr = (Map)rprList.get(rprList.size()-1);
        } else {
            rpr = obj.getInfo(context, selectables);
        }

        HashMap tempResultMap = new HashMap();

        String strId  = null;
        String strName = null;
        String strType = null;

        // The topmost object has no parent, so it describes itself. The passed object is
        // re-pointed to it to read name and type.
        if(rpr.get(SELECT_PARENT_ID) == null){
            strId = (String)rpr.get(SELECT_ID);
            obj.setId(strId);
            strName = obj.getName();
            strType = obj.getType(context);

            tempResultMap.put("id", strId);
            tempResultMap.put("name", strName);
            tempResultMap.put("type", strType);
            tempResultMap.put(SELECT_PARENT_WBS, "0");
            tempResultMap.put(SELECT_PARENT_SEQUENCE_ORDER, "0");

        } else {
            strId  = (String)rpr.get(SELECT_PARENT_ID);
            strName = (String)rpr.get(SELECT_PARENT_NAME);
            strType = (String)rpr.get(SELECT_PARENT_TYPE);

            tempResultMap.put("id", strId);
            tempResultMap.put("name", strName);
            tempResultMap.put("type", strType);
            tempResultMap.put(SELECT_PARENT_WBS, (String)rpr.get(SELECT_PARENT_WBS));
            tempResultMap.put(SELECT_PARENT_SEQUENCE_ORDER, (String)rpr.get(SELECT_PARENT_SEQUENCE_ORDER));
        }

        return tempResultMap;
    }

    //Splits the data of a multi-valued selectable into the given list
    protected static StringList getSelectableValues(BusinessObjectWithSelect object,String selectable, StringList buffer)
    {
        String string = object.getSelectData(selectable);
        // For data "a<BEL>b" the list becomes [a, b]. Empty data still yields one empty entry, and
        // trailing empty values are dropped by split.
        String[] values = string.split( String.valueOf('\007') ); //Ascii of 7 is Bell. Its used in DB to split selectable values.
        // A given buffer is reused and cleared first; its old contents are lost.
        if(buffer==null) {
            buffer = new StringList(1);
        }
        buffer.clear();
        for(int i = 0; i < values.length; i++) {
            buffer.add(values[i]);
        }
        return buffer;

    }
}

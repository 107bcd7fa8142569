import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.framework.ui.ProgramCallable;
import com.matrixone.apps.framework.ui.UITable;
import com.matrixone.apps.framework.ui.UIUtil;
import com.matrixone.apps.program.Financials;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.ProjectSpace;
import com.matrixone.apps.program.ProjectTemplate;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectItr;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.List;
import matrix.util.MatrixException;
import matrix.util.StringList;

/**
 * JPO behind task tables, forms, commands and triggers; it extends Task so Task constants such as
 * ATTRIBUTE_TASK_REQUIREMENT and SELECT_ID can be used without a prefix.
 */
public class emxTaskBase_mxJPO extends Task
{
    protected static String invokeFromODTFile = "";
    
    /**
     * Returns true only when selectedProgram names getPassiveSubtasks as its method; a missing
     * value or any error gives false.
     */
    @ProgramCallable
    public boolean isPassiveTaskSelected(Context context,String[] args) throws Exception {
        boolean result = false;
        try {
            HashMap programMap = (HashMap)JPO.unpackArgs(args);
            String selectedProgram=(String)programMap.get("selectedProgram");

            if(ProgramCentralUtil.isNotNullString(selectedProgram)){
                // selectedProgram has the form "program:method", so "prog:getPassiveSubtasks"
                // splits into two tokens and the second is compared without regard to case.
                StringList list = FrameworkUtil.split(selectedProgram, ":");
                if(list.size()>1 && "getPassiveSubtasks".equalsIgnoreCase((String)list.get(1))){
                    result = true;
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }
    /**
     * Shows the status column exactly when the passive-subtask list is not selected; errors inside
     * isPassiveTaskSelected are already swallowed, so a missing selectedProgram shows the column.
     */
    @ProgramCallable
    public boolean showStatusColumn(Context context,String[] args) throws Exception {
        boolean result = false;
        try {

            boolean isPassiveTask=isPassiveTaskSelected(context,args);
            result=!isPassiveTask;

        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }

    /**
     * Grants access by default; only a selectedProgram whose method part is getMemberTasks hides
     * the command, and any error keeps access.
     */
    @ProgramCallable
    public boolean hasAccessToPMCPassiveAddProjectCommand(Context context,String[] args) throws Exception {
        boolean result = true;
        try {
            HashMap programMap = (HashMap)JPO.unpackArgs(args);
            String selectedProgram=(String)programMap.get("selectedProgram");
            if(ProgramCentralUtil.isNotNullString(selectedProgram)){
                StringList list = FrameworkUtil.split(selectedProgram, ":");            
                if(list.size()>1 && "getMemberTasks".equalsIgnoreCase((String)list.get(1))){
                    result=false;
                }
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }
    /**
     * Hides the command when the object's project, reached through Project Access Key and Project
     * Access List, is a kind of Experiment; any error leaves access granted.
     */
    @ProgramCallable
    public boolean hasAccessForAssigneeOwnerCmd(Context context,String[] args) throws Exception {
        boolean result = true;
        try {
            Map programMap = (Map) JPO.unpackArgs(args);
            String objectId = (String) programMap.get("objectId");
            String inExperiment = MqlUtil.mqlCommand(context, "print bus $1 select $2 dump $3", new String[]{objectId, "to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]","|"});
            if(ProgramCentralUtil.isNotNullString(inExperiment) && "true".equalsIgnoreCase(inExperiment))
            {
                result = false;
            }
        } catch(Exception ex){
            ex.printStackTrace();
        }
        return result;    }
    /**
     * Display the Name with a link to the object
     * @param context The ematrix context of the request.
     * @param args Holds the packed program map
     * @return The String object with tag included for display in table
     **/
    public StringList getTaskName(Context context, String[] args) throws Exception
    {
        StringList list = new StringList();
        try 
        { 
            Map programMap         = (HashMap) JPO.unpackArgs(args);
            MapList  objectList   = (MapList) programMap.get("objectList");            
            Map<?,?>   paramList      = (HashMap<?,?>) programMap.get("paramList");
            StringList objectSelects  = null;             
            String objectName = "";                
            Map objectMap = null;
            String exportFormat = (String)paramList.get("exportFormat");                                  
            // A missing objectList is treated as zero rows, so an empty list is returned.
            int objectListCount = objectList !=null ? objectList.size() : 0; 
            String[] oids = new String[objectListCount];
            for(int i=0; i<objectListCount; i++)
            {
                Map tempMap = (Map) objectList.get(i);
                oids[i] = (String) tempMap.get(DomainConstants.SELECT_ID);
            }
            MapList objMapList = null;
            objectSelects = new StringList(2);
            objectSelects.add(DomainObject.SELECT_NAME);
            objectSelects.add(DomainConstants.SELECT_ID);
            objMapList = ProgramCentralUtil.getObjectDetails(context,oids,objectSelects,true);  
            int objMapListSize = objMapList.size();              
            
            for(int j=0; j<objMapListSize; j++)
            {
                Map objectDetailsMap = (Map) objMapList.get(j);
                objectName = (String) objectDetailsMap.get(DomainObject.SELECT_NAME);
                // The name is XML-encoded once, before the branch, so both the export text and the
                // link text carry the encoded form.
                objectName = XSSUtil.encodeForXML(context, objectName);
                String oid = (String) objectDetailsMap.get(DomainConstants.SELECT_ID);
                Map taskTypeTempMap = (Map)objMapList.get(j);                
                // CSV and HTML exports get the bare name without an anchor.
                if("CSV".equalsIgnoreCase(exportFormat) || "HTML".equalsIgnoreCase(exportFormat) ) 
                {                   
                    list.add(objectName);
                }
                else
                {                    
                    StringBuilder strBuf = new StringBuilder();
                    // The query separator is written as &amp; because the URL is placed inside an
                    // HTML attribute.
                    String href = "../common/emxNavigator.jsp?isPopup=false&amp;objectId=";
                    // The id is URL-encoded separately from the name, which only needs XML
                    // encoding.
                    String encodedOID = XSSUtil.encodeForURL(context, oid);
                    strBuf.append("<a  href=\"" + href);                
                    strBuf.append(encodedOID);                 
                    strBuf.append("\" target=\"_blank\" ");
                    strBuf.append(">");
                    strBuf.append(objectName);                
                    strBuf.append("</a>");                
                    list.add(strBuf.toString());
                }
            }
        }catch(Exception exception) 
        {          
            throw exception;  
        }
        finally 
        {         
            return list;
        }
    }
    
    @ProgramCallable
    public boolean isDataGridEnabled(Context context,String[] args) throws Exception {
        return ProgramCentralUtil.isDataGridEnabled(context);
    }

    
    /**
     * True only when the task's project is a Project Space created from a template, the Task
     * Requirement is Mandatory, and the task's Source Id matches the Source Id of some task in
     * that template. The local invokeFromODTFile, read from "invokeFromODT", hides the static
     * field.
     */
    @ProgramCallable
    public boolean showTaskRequirementNoEditField(Context context, String[] args) throws Exception {

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        String sWBSTaskId = (String) programMap.get("objectId");
        String invokeFromODTFile = (String) programMap.get("invokeFromODT");
        boolean showField = false;
        String sTaskRequirement = "";
        String sSourceId= "";
        String strTemplateId = "";
        String sKindOfTemplateProject = "";  
       
        StringBuilder templateId = new StringBuilder();
        // Select that returns TRUE when the project reached through the access key and access list
        // is a kind of Project Space.
        templateId.append("to[");
        templateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY);
        templateId.append("].from.from[");
        templateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST);
        templateId.append("].to.type.kindof[");
        templateId.append(DomainObject.TYPE_PROJECT_SPACE);
        templateId.append("]");
        
        // Select that returns the id of the template the project was initiated from, via Initiated
        // Template Project.
        StringBuilder sbTemplateId = new StringBuilder();
        sbTemplateId.append("to[");
        sbTemplateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_KEY);
        sbTemplateId.append("].from.from[");
        sbTemplateId.append(DomainConstants.RELATIONSHIP_PROJECT_ACCESS_LIST);
        sbTemplateId.append("].to.from[Initiated Template Project].to.id");
        
        StringList slObjectSelects = new StringList(templateId.toString());
        slObjectSelects.add(sbTemplateId.toString());
        slObjectSelects.add(DomainObject.getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
        slObjectSelects.add(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
        
        BusinessObjectWithSelectList busObjWithSelectList = null;
        // Callers passing "TestCase" use the overload with the extra flag; all others use the
        // three-argument form.
        if("TestCase".equalsIgnoreCase(invokeFromODTFile)) {
            busObjWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] { sWBSTaskId }, slObjectSelects, true);
        } else {
            busObjWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] { sWBSTaskId }, slObjectSelects);   
        }
       
        // Only one id is requested, so this runs at most once; if nothing comes back every value
        // stays empty and the method returns false.
        for (int j = 0; j < busObjWithSelectList.size(); j++) {
            BusinessObjectWithSelect obj = (BusinessObjectWithSelect) busObjWithSelectList.get(j);
            sSourceId = obj.getSelectData(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
            sTaskRequirement = obj.getSelectData(DomainObject.getAttributeSelect(ATTRIBUTE_TASK_REQUIREMENT));
            strTemplateId = obj.getSelectData(sbTemplateId.toString());
            sKindOfTemplateProject = obj.getSelectData(templateId.toString());
           }
            
        if ("True".equalsIgnoreCase(sKindOfTemplateProject)) {
            if (UIUtil.isNotNullAndNotEmpty(strTemplateId)) {
                StringList sTemplateIdList = new StringList();
                StringList slSourceId = new StringList(
                        ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID);
                // Collects the Source Id of every task in the initiating template so the current
                // task's Source Id can be looked up.
                ProjectSpace.getTemplateTasks(context, new ProjectTemplate(strTemplateId), 0, slSourceId, null, false, false, true, null).parallelStream().forEach(stask -> {
                    String sSourceIdTemplate = (String) (((Map) stask).get(ProgramCentralConstants.SELECT_ATTRIBUTE_SOURCE_ID));
                    sTemplateIdList.add(sSourceIdTemplate);
                });

                if ("Mandatory".equalsIgnoreCase(sTaskRequirement) && sTemplateIdList.contains(sSourceId)) {
                    showField = true;
                }
            }
        }
        return showField;
    
    } 
    
    /**
     * Exact complement of showTaskRequirementNoEditField, so for a given task at most one of the
     * two fields is shown.
     */
    @ProgramCallable
    public boolean showTaskRequirementEditField(Context context, String[] args) throws Exception {
       
       boolean showField; 
       boolean hideField = showTaskRequirementNoEditField(context, args);
       showField = !hideField;      
       return showField;
    }
    
    /**
     * Builds the Deliverables Inheritance field: radio buttons in create and edit mode, plain
     * localized Yes or No text in any other mode.
     */
    public String getDeliverablesInheritance(Context context, String[] args) throws Exception {
        Map programMap = (HashMap) JPO.unpackArgs(args);
        Map requestMap = (HashMap) programMap.get("requestMap");
        String objectId = (String) requestMap.get("objectId");
        String lang = (String)requestMap.get("languageStr");
        if(ProgramCentralUtil.isNullString(lang))
        {
        	// Falls back to the session language when the request carries none.
        	lang = context.getSession().getLanguage();
        }
        String mode = (String) requestMap.get("mode");
        StringBuilder sbHTML = new StringBuilder();
        String yesStr = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.common.DeliverablesInheritance.Yes", lang);
        String noStr = EnoviaResourceBundle.getProperty(context, "ProgramCentral", "emxProgramCentral.common.DeliverablesInheritance.No", lang);
       
        // In create mode no object exists yet, so nothing is read and Yes is preselected.
        if("create".equals(mode)) {
            String disabled =  " disabled='disabled'";
            String checked =  " checked='checked'";
            sbHTML.append("<table border=\"0\">");    
            sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='Yes'");
            sbHTML.append(checked);
            sbHTML.append("/></td><td>");
            sbHTML.append(yesStr);
            sbHTML.append("</td></tr>"); 
            sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='No'");
            sbHTML.append("/></td><td>");
            sbHTML.append(noStr);
            sbHTML.append("</td></tr></table>"); 
        } else {
            // Outside create mode the stored attribute value decides which option is checked or
            // shown.
            String cmd = "print bus $1 select $2 dump";
            String attrSelect = "attribute[Deliverables Inheritance]";
            String value = MqlUtil.mqlCommand(context, cmd, new String[] { objectId, attrSelect});
                    
                    
            if("edit".equals(mode)) {
                String disabled =  " disabled='disabled'";
                String checked =  " checked='checked'";            
                sbHTML.append("<table border=\"0\">");    
                sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='Yes'");
                // If the stored value is neither Yes nor No, neither radio button is checked.
                if("Yes".equalsIgnoreCase(value)) {                
                    sbHTML.append(checked);
                }
                sbHTML.append("/></td><td>");
                sbHTML.append(yesStr);
                sbHTML.append("</td></tr>");  
                sbHTML.append("<tr><td><input type='radio' name='DeliverablesInheritance' id='DeliverablesInheritance' value='No'");
                if("No".equalsIgnoreCase(value)) {                
                    sbHTML.append(checked);
                }
                sbHTML.append("/></td><td>");
                sbHTML.append(noStr);
                sbHTML.append("</td></tr></table>");   
            } else {
                
                // In view mode anything other than No, including an empty value, is displayed as
                // Yes.
                if("No".equalsIgnoreCase(value)) {                
                    sbHTML.append(noStr);
                } else {
                    sbHTML.append(yesStr);
                }
            }
        }
        return sbHTML.toString();

    }

    /**
     * Returns true only if the type is a Task, Phase, Gate or Milestone type
     * @param context
     * @param args
     * @return boolean value
     * @throws Exception
     */
     public boolean isDeliverablesInheritanceVisible(Context context,String[] args) throws Exception
     {
         Task task = new Task();
         Map programMap = (Map) JPO.unpackArgs(args);
         String objectId = (String)programMap.get("objectId");
         String selectedType = (String)programMap.get("type");
         boolean isTaskOrPhase = false;
     
         // Derivative type lists come from the cache; the Task, Phase, Gate and Milestone lists
         // are merged into one list for the lookup.
         Map taskTypesMap = ProgramCentralUtil.getDerivativeTypeListFromUtilCache(context,new String[]{
             ProgramCentralConstants.TYPE_TASK,
             ProgramCentralConstants.TYPE_PHASE,
             ProgramCentralConstants.TYPE_GATE});

         StringList taskTypes = (StringList)taskTypesMap.get(ProgramCentralConstants.TYPE_TASK);        
         taskTypes.addAll((List)taskTypesMap.get(ProgramCentralConstants.TYPE_PHASE));
         taskTypes.addAll((List)taskTypesMap.get(ProgramCentralConstants.TYPE_GATE));
         taskTypes.addAll((List)taskTypesMap.get(ProgramCentralConstants.TYPE_MILESTONE));

         // The type parameter may be a comma-separated list; only its first element is checked for
         // the "_selectedType:" prefix, so "_selectedType:Phase,x" gives "Phase". Without the
         // prefix the whole raw value is compared.
         StringList paraList = FrameworkUtil.split(selectedType, ",");
         String emxElementType = (String) paraList.get(0);

         if(emxElementType.contains("_selectedType:")) {
           StringList temp = FrameworkUtil.split(emxElementType, ":");
           selectedType = (String) temp.get(1);
         } else if(ProgramCentralUtil.isNotNullString(selectedType)) {
           
         }
         if (taskTypes!=null && taskTypes.contains(selectedType)){
             isTaskOrPhase = true;
         }
         return isTaskOrPhase;

     }
     
     /**
      * Applies a new Deliverables Inheritance value and adds or removes ownership inheritance on
      * each deliverable; it returns true on every path.
      */
     public boolean updateDeliverablesInheritance(Context context, String[] args) throws Exception
     {
    	Task domTask =(Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"PROGRAM");
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        HashMap paramMap = (HashMap) programMap.get("paramMap");
        HashMap requestMap = (HashMap) programMap.get("requestMap");
        String deliverablesInheritance = (String) paramMap.get("New Value");
        String objectId = (String) paramMap.get("objectId");
        domTask.setId(objectId);
        String cmdNewValue = "print bus $1 select $2 dump";
        String attrSelectNewValue = "attribute[Deliverables Inheritance]";
        String existingValue= MqlUtil.mqlCommand(context, cmdNewValue, new String[] { objectId, attrSelectNewValue });
        // An unchanged value returns before any transaction is started.
        if(existingValue.equalsIgnoreCase(deliverablesInheritance)){
            return true;
        }
        try
        { 
        	// The attribute write and all ownership changes share one update transaction, so they
        	// commit or abort together.
        	ContextUtil.startTransaction(context, true);
            StringList tempList = new StringList();
            tempList.add(ProgramCentralConstants.SELECT_DELIVERABLE_ID);
            tempList.add(DomainConstants.SELECT_TYPE); 
            String taskDeliverablesRelIds="from["+ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE+"].id";
            tempList.add(taskDeliverablesRelIds);
            String deliverablesType="from["+ProgramCentralConstants.RELATIONSHIP_TASK_DELIVERABLE+"].to.type";
            tempList.add(deliverablesType);
            BusinessObjectWithSelectList busWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, new String[] {objectId}, tempList, true);
            BusinessObjectWithSelect busWithSelect = (BusinessObjectWithSelect)busWithSelectList.getElement(0);
            String domParentType = busWithSelect.getSelectData(DomainConstants.SELECT_TYPE);
            StringList deliverablesTypes = busWithSelect.getSelectDataList(deliverablesType);
            StringList deliverablesRelIDs = busWithSelect.getSelectDataList(taskDeliverablesRelIds);                       
            StringList deliverableObjectIds = busWithSelect.getSelectDataList(ProgramCentralConstants.SELECT_DELIVERABLE_ID);           
            // Argument layout: task id, deliverable id, relationship id, relationship name, parent
            // type, deliverable type; slots 1, 2 and 5 are refilled for each deliverable.
            String[] methodArgs = new String[]{objectId,null,null,DomainObject.RELATIONSHIP_TASK_DELIVERABLE,domParentType,null};
            // Values other than Yes or No change nothing, but the empty transaction is still
            // committed.
            if("Yes".equalsIgnoreCase(deliverablesInheritance) || "No".equalsIgnoreCase(deliverablesInheritance)) {
            	domTask.setAttributeValue(context,"Deliverables Inheritance", deliverablesInheritance);
                // The deliverable id, relationship id and deliverable type lists are read by the
                // same index.
                for(int i=0 ; i< deliverableObjectIds.size();i++){
                   methodArgs[1] =(String)deliverableObjectIds.get(i);
                   methodArgs[2] =(String)deliverablesRelIDs.get(i);
                   methodArgs[5] =(String)deliverablesTypes.get(i);
                   if("Yes".equalsIgnoreCase(deliverablesInheritance)) {
                	   JPO.invoke(context, "emxDomainAccessBase", null, "createObjectOwnershipInheritanceWithChangeSOVCheck", methodArgs, Boolean.class);   
                   } else {
                	   JPO.invoke(context, "emxDomainAccessBase", null, "deleteObjectOwnershipInheritanceByForce", methodArgs, Boolean.class);  
                   }
                }
            }
            ContextUtil.commitTransaction(context);
        }
        catch(Exception e){
        	e.printStackTrace();
        	ContextUtil.abortTransaction(context);
        }
        return true;
     }  
     
     /**
      * This trigger will prevent a user from Demote.
      * 
      * @param context
      *            ematrix context
      * @param args
      *            String obj id
      * @return void
      * @throws Exception
      *             always, carrying the demote message
      */
     public void triggerPreventDemoteFromComplete(Context context, String[] args)throws Exception
     {
         String objectId = args[0];
         String context_Local = context.getSession().getLanguage();
         String strErrorMessage = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
                 "emxProgramCentral.ProgramObject.emxProgramTriggerStateCompleteCheckTaskType.DemoteMessage",
                 context_Local);
         Object toMXCall = context.getCustomData("ENOVIA_SERVER_URL");
         if(toMXCall!= null)
         {
            emxContextUtil_mxJPO.mqlError(context,strErrorMessage);
         }
         throw new MatrixException(strErrorMessage);
     }
     
    /**
     * Method to check access to Tasks that resolves risk/issue
     * @param context
     * @param args
     * @return
     * @throws Exception
     */    
    @ProgramCallable
    public boolean hasAccessTaskResolves(Context context, String[] args) throws Exception
    {
        Map paramMap = (Map) JPO.unpackArgs(args);

        String projectId = (String)paramMap.get("objectId");
        boolean hasAccess = false;
        
        try {
            
            String commandStatement = "print bus $1 select $2 $3 $4 dump $5";
            StringList taskSelects = new StringList();
            // Dumps the three flags joined by '|', for example "FALSE|TRUE|FALSE", which contains
            // TRUE and so denies access.
            String resultString = MqlUtil.mqlCommand(context,commandStatement,new String[]{projectId,ProgramCentralConstants.SELECT_IS_GATE,ProgramCentralConstants.SELECT_IS_MILESTONE,ProgramCentralConstants.SELECT_IS_PHASE,"|"});
           
            hasAccess = true;
            if(ProgramCentralUtil.isNotNullString(resultString)){
                //true|true|true
                if(resultString.contains("TRUE")){
                    hasAccess = false;
                }
            }            
        } catch(Exception ex){
            ex.printStackTrace();            
            hasAccess = true;
        }    
        return hasAccess;
    }

    /**
     * Copies the task's estimated start and finish dates onto the benefit interval start and end
     * dates of the given benefit relationship.
     */
    private void updateBenefitDates(Context context,DomainObject dobTask,String sObjectBenefitRel)throws Exception 
    {
        StringList slBenefitDatesSelect = new StringList(3);
        slBenefitDatesSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
        slBenefitDatesSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
        Map mpAttrValues = dobTask.getInfo(context, slBenefitDatesSelect);
        
        String Est_StartDate = (String)mpAttrValues.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
        String Est_EndDate = (String)mpAttrValues.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
        
        DomainObject dobBenefitRel = DomainObject.newInstance(context, sObjectBenefitRel); 
        Map mpSetAttrs = new HashMap();  
        mpSetAttrs.put(Financials.ATTRIBUTE_BENEFIT_INTERVAL_START_DATE, Est_StartDate);
        mpSetAttrs.put(Financials.ATTRIBUTE_BENEFIT_INTERVAL_END_DATE,Est_EndDate);
        dobBenefitRel.setAttributeValues(context, mpSetAttrs);
        
    }
    
    /**
     * Returns one entry per returned object: FALSE for tasks that belong to a project template,
     * TRUE otherwise.
     */
    public StringList checkConstraintTypeEditAccess(Context context,String[] args) throws Exception {
        
        int imgColumnCount = 1;
        
        StringList slConstraintTypeAccessList = new StringList();

        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList  =      (MapList) programMap.get("objectList");
        // Writes the shared static field, so the value persists after this call.
        invokeFromODTFile   =      (String)programMap.get("invokeFrom"); 
        String strConstraintType = "";
        Iterator objectListItr = objectList.iterator();
        int objectListCount = objectList.size();
        String[] strTaskArray = new String[objectListCount];
        String strTaskId = "";
        for (int i = 0; i < objectListCount; i++) {
            Map mapTask = (Map) objectListItr.next();
            strTaskId = (String) mapTask.get(SELECT_ID);
            strTaskArray[i] = strTaskId;
        }      
        StringList selectList = new StringList();
        selectList.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE);

        Map <DomainObject,Map> mapResult = null;
        BusinessObjectWithSelectList busWithSelectList = null;
        // "TestCase" callers pass false as the extra flag; others use the three-argument overload.
        if("TestCase".equalsIgnoreCase(invokeFromODTFile)) {
            busWithSelectList =ProgramCentralUtil.getObjectWithSelectList(context, strTaskArray, selectList, false);
        } else {
            busWithSelectList =ProgramCentralUtil.getObjectWithSelectList(context, strTaskArray, selectList);
        }
        for(BusinessObjectWithSelectItr busWithSelectItr = new BusinessObjectWithSelectItr(busWithSelectList);busWithSelectItr.next();){
            String templateTask=busWithSelectItr.obj().getSelectData(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE);
            
            if ("TRUE".equalsIgnoreCase(templateTask)) {
                slConstraintTypeAccessList.add("FALSE");
            } else {
                slConstraintTypeAccessList.add("TRUE");
            }
            }
                    
        return slConstraintTypeAccessList;
    }

    /**
     * Hides the Promote Ready Task command whenever automatic promotion of dependent tasks is
     * enabled.
     */
    public boolean checkIfPromoteReadyTaskCommandVisible(Context context,String[] args)throws Exception{
    	boolean bPromoteReady=true;
    	if(ProjectSpace.checkIfAutoPromoteDependentTaskEnabled(context)){
    		// 	Promote Ready Task command should not be available in structure browser when system automation is on i.e.
            //  AutoPromoteDependentTask=true,
    		bPromoteReady =false; 
    	}
    	return bPromoteReady;
    }
    
    
    /**
     * Requires both the base edit access from emxAEFUtilBase and a selectedProgram that does not
     * contain "MemberTasks" after its first character; an error before the base check completes
     * yields false.
     */
    public static boolean accessEditActions(Context context, String[] args) throws Exception
    {
        boolean hasEditAccess = false;
        boolean accessToPassiveTaskFilter = true;
        try
        { 
            Map programMap = (HashMap) JPO.unpackArgs(args);
            
            String selectedProgram= (String)programMap.get("selectedProgram");
                                
            hasEditAccess = (Boolean)JPO.invoke(context, "emxAEFUtilBase", null, "accessEditActions", args, boolean.class);
            if(selectedProgram != null && selectedProgram.indexOf("MemberTasks") >0) 
            {
                accessToPassiveTaskFilter = false;
                
            }
           
        }catch(Exception exception) 
        {         
            exception.printStackTrace();
        }
        return (hasEditAccess && accessToPassiveTaskFilter) ? true : false;
    }
    
    /**
     * Loads the column definitions of PMCWBSProjectTemplateViewTableENXSBGrid and forces Editable
     * to false on every column, producing a read-only view; on error the columns processed so far
     * are returned.
     */
    @ProgramCallable
    public MapList getPMCWBSProjectTemplateViewTableENXSBGridViewTable(Context context, String[] args) throws FrameworkException
    {
        MapList columnList = new MapList();
        MapList outColumnList = new MapList();
        try 
        {
            UITable table = new UITable();
            columnList = table.getColumns(context, "PMCWBSProjectTemplateViewTableENXSBGrid", null);
            Iterator<Map> columnListItr = columnList.iterator();
            while (columnListItr.hasNext()) 
            {
                Map columnMap = (Map) columnListItr.next();
                Map settings = (Map) columnMap.get("settings");
                String editable = (String)settings.get("Editable") ;
                if("True".equalsIgnoreCase(editable)){
                    settings.replace("Editable", "false") ;
                } else {
                    settings.put("Editable", "false");
                }
                columnMap.put("settings", settings);
                outColumnList.add(columnMap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return outColumnList;
    }
}

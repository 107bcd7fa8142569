import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.common.Person;
import com.matrixone.apps.domain.DomainConstants;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.XSSUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task
{
    private static final String SELECT_SUCCESSOR_TASK_ATTRIBUTE_SEQUENCE_ORDER = "to[" + RELATIONSHIP_DEPENDENCY + "].from." + emxTaskBase_mxJPO.SELECT_SUBTASK_ATTRIBUTE_SEQUENCE_ORDER;
	private static final String SELECT_SUCCESSOR_LAG_TIME_INPUT = "to["+RELATIONSHIP_DEPENDENCY+"].attribute[" + emxTaskBase_mxJPO.ATTRIBUTE_LAG_TIME + "].inputvalue";
	private static final String SELECT_SUCCESSOR_LAG_TIME_UNITS = "to["+RELATIONSHIP_DEPENDENCY+"].attribute[" + emxTaskBase_mxJPO.ATTRIBUTE_LAG_TIME + "].inputunit";
    public static final String SELECT_SUCCESSOR_TYPES = "to["+RELATIONSHIP_DEPENDENCY+"].attribute["+DependencyRelationship.ATTRIBUTE_DEPENDENCY_TYPE+"]";
    protected static final String SELECT_PROJECT_ACCESS_KEY_ID_FOR_SUCCESSOR = "to["+RELATIONSHIP_DEPENDENCY+"].from." + SELECT_PROJECT_ACCESS_KEY_ID;

    public static final String STATE_PROJECT_TASK_ACTIVE = PropertyUtil.getSchemaProperty("policy",POLICY_PROJECT_TASK,"state_Active");
    public static final String STATE_PROJECT_TASK_REVIEW = PropertyUtil.getSchemaProperty("policy",POLICY_PROJECT_TASK,"state_Review");
    public static final String STATE_PROJECT_TASK_COMPLETE = PropertyUtil.getSchemaProperty("policy",POLICY_PROJECT_TASK,"state_Complete");

    /**
     * Get List of Successors for Column
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed objectList, paramList and invokeFrom
     *            
     * @return list of successors of tasks
     * @throws Exception if the operation fails
     */
	public Object getTaskSuccessorColumn(Context context, String[] args) throws Exception
	{
        long tsStart = System.currentTimeMillis();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList = (MapList)programMap.get("objectList");
        Map paramList = (Map)programMap.get("paramList");
        String invokeFrom = (String)programMap.get("invokeFrom");
        Map projectSequenceDataMap = new HashMap();
        Vector vector = null;
        
        boolean isCSVMode	    	= false;
        if ((String)paramList.get("reportFormat")!=null) {
            isCSVMode = true;
        }

        String pageSize=(String)paramList.get("pageSize");
        boolean isPageSize = pageSize!=null && !pageSize.isEmpty() ?true:false;
        String strParentOID	= (String)paramList.get("parentOID");
        if(strParentOID==null || strParentOID.isEmpty()){
        	strParentOID =(String)paramList.get("objectId");
        }
        String kindOfTask= MqlUtil.mqlCommand(context,true,true,"print bus $1 select $2 dump $3",true,strParentOID,"type.kindof[Task Management]","|");
        
        int size = objectList.size();
        String[] taskOIDs = new String[size];

        for(int i=0;i<size;i++){
            taskOIDs[i] = (String) ((Map)objectList.get(i)).get(SELECT_ID);
        }
       	final String projectAccessListIdForSuccessor = "to["+RELATIONSHIP_DEPENDENCY+"].from.to["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].from.id";
        final String projectAccessForSuccessorType = "to["+RELATIONSHIP_DEPENDENCY+"].from.type.kindof["+TYPE_PROJECT_SPACE+"]";
        StringList slBusSelect = new StringList(7);
        slBusSelect.add(SELECT_SUCCESSOR_TYPES);
		slBusSelect.add(SELECT_SUCCESSOR_LAG_TIME_INPUT);
		slBusSelect.add(SELECT_SUCCESSOR_LAG_TIME_UNITS);
		slBusSelect.add(ProgramCentralConstants.SELECT_SUCCESSOR_PHYSICAL_IDS);
		slBusSelect.add(SELECT_PROJECT_ACCESS_KEY_ID);
		slBusSelect.add(SELECT_PROJECT_ACCESS_KEY_ID_FOR_SUCCESSOR);
		slBusSelect.add(projectAccessListIdForSuccessor);
		slBusSelect.add(projectAccessForSuccessorType);
        BusinessObjectWithSelectList relatedSelectList = null;
        if("TestCase".equalsIgnoreCase(invokeFrom))
        {
        	relatedSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskOIDs, slBusSelect,false);
        }
        else if("true".equalsIgnoreCase(kindOfTask) || isPageSize)
        {
            relatedSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskOIDs, slBusSelect,true);
        }
        else
        {
        	relatedSelectList = ProgramCentralUtil.getObjectWithSelectList(context, taskOIDs, slBusSelect);
        }
        vector = new Vector(size);
		StringList successorTypeList 		= new StringList();
		StringList successorLagInputList 		= new StringList();
		StringList successorLagUnitList 	= new StringList();
		StringList successorIdList 		= new StringList();
		StringList projectAccessKeyIdsSuccessorStrings = new StringList();
		StringList projectAccessKeyIds = new StringList();
		StringList projectAccessKeyIdForSuccessor = new StringList();
		StringList slTaskSuccessorSeqOrder = new StringList();
		StringList slTaskProjSeqIds = new StringList();
        Map projectAccessNames = new HashMap();
		int j = 0;	
		StringBuilder tsB = new StringBuilder();
		for(int k=0;k<size;k++)
		{
			tsB.setLength(0);
			BusinessObjectWithSelect bwsSuccesors = (BusinessObjectWithSelect) relatedSelectList.getElement(k);
			successorIdList = getSelectableValues(bwsSuccesors, ProgramCentralConstants.SELECT_SUCCESSOR_PHYSICAL_IDS, successorIdList);
            if (successorIdList.size() > 0 && !"".equals(((String)successorIdList.get(0)).trim())) {
                successorTypeList = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_TYPES);
                successorLagInputList = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_LAG_TIME_INPUT);
                successorLagUnitList = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_LAG_TIME_UNITS);
                projectAccessKeyIds = bwsSuccesors.getSelectDataList(SELECT_PROJECT_ACCESS_KEY_ID);
                projectAccessKeyIdForSuccessor = bwsSuccesors.getSelectDataList(SELECT_PROJECT_ACCESS_KEY_ID_FOR_SUCCESSOR);
                projectAccessKeyIdsSuccessorStrings = bwsSuccesors.getSelectDataList(projectAccessListIdForSuccessor);
                slTaskSuccessorSeqOrder = bwsSuccesors.getSelectDataList(SELECT_SUCCESSOR_TASK_ATTRIBUTE_SEQUENCE_ORDER);
                slTaskProjSeqIds = bwsSuccesors.getSelectDataList(projectAccessForSuccessorType);
                MapList mlSuccessors = new MapList();
                int idx=0,projAccessSuccId=0;
                int successcount = successorIdList.size();
                for(int i=0; i<successcount; i++){
                    Map htTemp = new HashMap();
                    String strItemId = (String)successorIdList.get(i);
                    String strLagDataType = (String)successorTypeList.get(i);
                    String strLagTypeInput = (String)successorLagInputList.get(i);
                    String strLagTypeUnit = (String)successorLagUnitList.get(i);
                    String strProjAccessId = (String)projectAccessKeyIds.get(0);
                    String strProjectAccessKeyIdSuccessor = projectAccessKeyIdForSuccessor!=null?(String)projectAccessKeyIdForSuccessor.get(idx):null;
                    if(ProgramCentralUtil.isNullString(strProjectAccessKeyIdSuccessor)){
                    	strProjectAccessKeyIdSuccessor = strProjAccessId;
                    }
                    if(!projectSequenceDataMap.containsKey(strProjectAccessKeyIdSuccessor)){
                    	projectSequenceDataMap.put(strProjectAccessKeyIdSuccessor, (new ProjectSequence(context, strProjectAccessKeyIdSuccessor)).getSequenceData(context));
                    }
                    Map seqDataMap = (Map) projectSequenceDataMap.get(strProjectAccessKeyIdSuccessor);
                    Dataobject sequenceData = (Dataobject)seqDataMap.get(strItemId);
                    String strProjectSequenceId = null;
                    if (sequenceData != null) {
                        strProjectSequenceId = (String) sequenceData.getDataelements().get("seqId");
                    }
                    // Successors in a project space take their access key from the project access list
                    if("TRUE".equalsIgnoreCase((String)slTaskProjSeqIds.get(i))){
                    	strProjectAccessKeyIdSuccessor = (String)projectAccessKeyIdsSuccessorStrings.get(projAccessSuccId);
                    	projAccessSuccId++;
                    }else{
                    	idx++;
                    }
                    if(ProgramCentralUtil.isNullString(strProjectSequenceId))
                    {
                    	strProjectSequenceId = "0";
                    }
                    htTemp.put("SuccessorId", strItemId);
                    htTemp.put("SuccessorType", strLagDataType);
                    htTemp.put("SuccessorLagType", strLagTypeInput);
                    htTemp.put("SuccessorLagTypeUnit", strLagTypeUnit);
                    htTemp.put("ProjectAccessKeyIdSuccessor", strProjectAccessKeyIdSuccessor);
                    htTemp.put("SuccessorTaskSequenceId", strProjectSequenceId);
                    mlSuccessors.add(htTemp);
                }
                
                  mlSuccessors.sort("SuccessorTaskSequenceId", "ascending", "integer");
                  int sMaxLen   = mlSuccessors.size();
          		  for(int ii=0; ii<sMaxLen; ii++)
            	  {
        	          Map htElement = (Map)mlSuccessors.get(ii);
    	    		  String strSuccessorType			    = (String)htElement.get("SuccessorType");
    	    		  String strSuccessorLagType			= (String)htElement.get("SuccessorLagType");
    	    		  String strSuccessorLagTypeUnit		= (String)htElement.get("SuccessorLagTypeUnit");
    	    		  String strProjectAccessKeyId	    	= (String)projectAccessKeyIds.get(0);
    	    		  String strProjectAccessKeyIdSuccessor = (String)htElement.get("ProjectAccessKeyIdSuccessor"); 
    	    		  String strSuccessorTaskSequenceId 	= (String)htElement.get("SuccessorTaskSequenceId"); 
    	    		  String strProgramSuccessorName = null;
    	    		  boolean isAccssible = false;
    	    		  String strIdTaskName = "";
    	    		  String strProjectAccessType = (String)projectAccessNames.get(strProjectAccessKeyIdSuccessor);
                      if (strProjectAccessType == null)
                      {
                    	  java.util.List args1 = new ArrayList();
                          args1.add(strProjectAccessKeyIdSuccessor);
                          args1.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.type");
                          args1.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.name");
                          args1.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current");
                          args1.add("|");
                          String PRINT_COMMAND = "print bus $1 select $2 $3 $4 dump $5";
                          strProjectAccessType = MqlUtil.mqlCommand(context, PRINT_COMMAND, args1);
                          if(ProgramCentralUtil.isNullString(strProjectAccessType)){
                        	  isAccssible = true;
                        	  //Retry with the user context pushed
                        	  try{
	                        	  ProgramCentralUtil.pushUserContext(context);
	                        	  strProjectAccessType = MqlUtil.mqlCommand(context, PRINT_COMMAND, args1);
                        	  }finally{
	                        	  ProgramCentralUtil.popUserContext(context);
                        	  }
                          }
                          StringList names = FrameworkUtil.split(strProjectAccessType, "|");
                          strProjectAccessType = (String)names.get(0);
                          projectAccessNames.put(strProjectAccessKeyIdSuccessor,strProjectAccessType);
                          projectAccessNames.put("name:"+strProjectAccessKeyIdSuccessor, names.get(1));
                          projectAccessNames.put("current:"+strProjectAccessKeyIdSuccessor, names.get(2));
                          projectAccessNames.put("isAccssible:"+strProjectAccessKeyIdSuccessor, isAccssible);
                      }
                      
    	    		  if(!strProjectAccessKeyId.equals(strProjectAccessKeyIdSuccessor)){
                    	  if("Experiment".equals(strProjectAccessType)){
                    		  continue;
    	    		  }
                    	  strProgramSuccessorName = (String)projectAccessNames.get("name:"+strProjectAccessKeyIdSuccessor);
                    	  String projAccessCurrent = (String)projectAccessNames.get("current:"+strProjectAccessKeyIdSuccessor);
    	    			  isAccssible = (boolean)projectAccessNames.get("isAccssible:"+strProjectAccessKeyIdSuccessor);
        	    	  }
    	    		  
    	    		  if(ii>0){
    	    		 	 tsB.append(",");
    	    		  }	
    	    		  StringBuilder strSuccessorDisplayStringBuild = new StringBuilder();
    	    		  if(strProgramSuccessorName != null){
    	    			  strSuccessorDisplayStringBuild.append(strProgramSuccessorName).append(":").append(strSuccessorTaskSequenceId).append(":").append(strSuccessorType);
    	    		  }else{
    	    			  strSuccessorDisplayStringBuild.append(strSuccessorTaskSequenceId).append(":").append(strSuccessorType);
    	    		  }
    	    		  strSuccessorDisplayStringBuild.append(parseToDouble(strSuccessorLagType)<0?"":"+").append(strSuccessorLagType).append(" ").append(strSuccessorLagTypeUnit);
    	    		  tsB.append(strSuccessorDisplayStringBuild.toString());
            	  }

            }
			vector.add(tsB.toString());
		}
		DebugUtil.debug("Total time of getTaskSuccessorColumn(programHTMLOutput)::"+(System.currentTimeMillis()-tsStart));
			
		return vector;		
	}

    public Vector getProjectIdColumn(Context context, String[] args)throws Exception
    {
         Vector vector = null;
         try
         {
        	 HashMap programMap = (HashMap) JPO.unpackArgs(args);
             MapList objectList = (MapList)programMap.get("objectList");
             vector = new Vector(objectList.size());
             Map objectmap = null;
             for(int j=0;j<objectList.size();j++)
             {
                 objectmap = (Map)objectList.get(j);
                 String type = (String)objectmap.get(SELECT_TYPE);
                 if(TYPE_TASK.equalsIgnoreCase(type))
                 {
                	 vector.add(""+(j+1));
                 }
                 else
                 {
                	 vector.add(""+j);    
                 }
             }
         }
         catch(Exception excep)
         {
        	 excep.printStackTrace();
         }
      return vector;
    }
    
    /**
     * Returns the name column of a project WBS.
     *
     * @param context the eMatrix <code>Context</code> object
     * @param args holds the packed objectList, paramList and invokeFrom
     * @return the Vector object of String containing display HTML for the column.
     * @exception Exception if operation fails
     */
    public Vector getNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromProjectWBS",args);
    }

 
   
    public Vector getProjectTemplateWBSNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromProjectTemplateWBS",args);
    }
    
    public Vector getProjectBaselineWBSNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromProjectBaselineWBS",args);
    }
    
    public Vector getExperimentWBSNameColumn(Context context, String[]args) throws Exception {
    	return getNameColumnData(context,"FromExperimentWBS",args);
    }
    
    public Vector getNameColumnData(Context context, String fromSummary, String[]args) throws Exception {  
		long start = System.currentTimeMillis();
		Map programMap = (Map)JPO.unpackArgs(args);
		MapList objectList = (MapList)programMap.get("objectList");
		HashMap paramList = (HashMap)programMap.get("paramList");
		String export = "false";
		String tempURL = "";
		String strParentOID = (String) paramList.get("parentOID");
		String exportFormat = (String)paramList.get("exportFormat");
		String dataStatus = (String)paramList.get("dataStatus");
		String invokeFrom = (String)programMap.get("invokeFrom");
		
		if((String)paramList.get("reportFormat")!= null)
		{
			export = "true";
		}
		String strURL = "";
		boolean isTemplate = false;
		boolean fromTemplate = false;
		boolean isBaseline=false;
		boolean fromExperimentWBS = false;
		boolean isExperiment= false;
		boolean isExperimentPlan = false;
		if(ProgramCentralUtil.isNotNullString(strParentOID)){
			DomainObject doParent = DomainObject.newInstance(context, strParentOID);
			if("FromProjectTemplateWBS".equals(fromSummary)){
				strURL = "&amp;treeMenu=type_TaskTemplate";
				isTemplate = true;	
			}else if("FromProjectBaselineWBS".equals(fromSummary)){
				String selectable  = ProgramCentralConstants.SELECT_KINDOF_PROJECT_BASELINE;
				Boolean isKindOfProjectBaseline = "True".equalsIgnoreCase((String)doParent.getInfo(context, selectable))?true:false;
				if(isKindOfProjectBaseline){
					isBaseline = true;
				}	
			}else if("FromExperimentWBS".equals(fromSummary)){
				String selectable  = ProgramCentralConstants.SELECT_KINDOF_EXPERIMENT_PROJECT;
				Boolean isKindOfExperimentProject = "True".equalsIgnoreCase((String)doParent.getInfo(context, selectable))?true:false;
				if(isKindOfExperimentProject){
					fromExperimentWBS = true;
					isExperiment = true;
				}	
			}
		}
		String[] oids = new String[objectList.size()];	
		for(int i = 0 ; i < objectList.size() ; i++) {
			Map map = (Map)objectList.get(i);
			String objid = (String)map.get(DomainConstants.SELECT_ID);
			oids[i] = objid;
		}
		int iObjectSize = oids.length;
	
		StringList busSelects = new StringList(13);
		busSelects.add(DomainConstants.SELECT_ID);
		busSelects.add(DomainConstants.SELECT_TYPE);
		busSelects.add(DomainConstants.SELECT_NAME);
		busSelects.add(DomainConstants.SELECT_ATTRIBUTE_TITLE);
		busSelects.add(DomainConstants.SELECT_POLICY);
		busSelects.add(DomainConstants.SELECT_DESCRIPTION);
		busSelects.add(ProgramCentralConstants.SELECT_SUMMARY);
		String PROJECT_ACCESS_KEY_EXPERIMENT_RELEASED_SELECT = "to[Project Access Key].from.from[Project Access List].to.type.kindof[Experiment]";
		busSelects.add(PROJECT_ACCESS_KEY_EXPERIMENT_RELEASED_SELECT);
		
		if(isTemplate){
			busSelects.add(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE);
		}
		busSelects.add(Person.SELECT_LAST_NAME);
		busSelects.add(Person.SELECT_FIRST_NAME);
		
		Map taskMapForCurrentProject = new LinkedHashMap();
		
		BusinessObjectWithSelectList objectWithSelectList = null;
		if("TestCase".equalsIgnoreCase(invokeFrom))
        {
			objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects,true);
        }
		else
		{
			objectWithSelectList = ProgramCentralUtil.getObjectWithSelectList(context, oids, busSelects);
		}
		String tskName = null;
		
		Vector vector = new Vector(objectList.size());
		objectList.iterator();
		iObjectSize = objectWithSelectList.size();
		  StringBuilder sbTaskName=null;
		  String isGateResultReviewLink = null;
		for(int i=0;i<iObjectSize;i++)
		{
			isExperimentPlan = isExperiment;
			BusinessObjectWithSelect taskWOS = (BusinessObjectWithSelect)objectWithSelectList.get(i);
			String taskId = taskWOS.getSelectData(DomainConstants.SELECT_ID);
			String taskName = taskWOS.getSelectData(DomainConstants.SELECT_NAME);
			tskName = taskName;
			String taskDescription = taskWOS.getSelectData(DomainConstants.SELECT_DESCRIPTION);
			taskDescription = " - "+taskDescription;
			String taskPolicy = taskWOS.getSelectData(DomainConstants.SELECT_POLICY);
			String taskType = taskWOS.getSelectData(DomainConstants.SELECT_TYPE);
			String type = taskName+taskDescription;
			String isSummaryTask = taskWOS.getSelectData(ProgramCentralConstants.SELECT_SUMMARY);
			String isKindOfApproved = "false" ;
			
			boolean isPerson = false;	
			isKindOfApproved = taskWOS.getSelectData(PROJECT_ACCESS_KEY_EXPERIMENT_RELEASED_SELECT);
			if("true".equalsIgnoreCase(isKindOfApproved)){
				isExperimentPlan = false;
			}
			if("true".equalsIgnoreCase(isSummaryTask)) {
				String summaryStyle = "font-weight: bold";
			}
			
			if (DomainConstants.TYPE_PERSON.equalsIgnoreCase(taskType)) {
				tskName = taskWOS.getSelectData(Person.SELECT_LAST_NAME)+","+ taskWOS.getSelectData(Person.SELECT_FIRST_NAME);
				isPerson = true;
			}
			if (DomainConstants.TYPE_GROUP.equalsIgnoreCase(taskType)) {
				tskName = taskWOS.getSelectData(DomainConstants.SELECT_ATTRIBUTE_TITLE);
				isPerson = true;
			}
			isGateResultReviewLink = "false";
            if((ProgramCentralConstants.TYPE_GATE.equals(taskType) && ProgramCentralConstants.POLICY_PROJECT_REVIEW.equals(taskPolicy)))
            {
            	isGateResultReviewLink = "true";
            }
			 sbTaskName = new StringBuilder();
	        String htmlTaskName = XSSUtil.encodeForXML(context,tskName);
	        type = XSSUtil.encodeForXML(context, type);
	        if(ProgramCentralUtil.isNullString(exportFormat)){
	        	tskName = htmlTaskName;
	        }
			if(isExperimentPlan || isBaseline || export.equals("true") || "pending".equalsIgnoreCase(dataStatus)) {
				if("CSV".equalsIgnoreCase(exportFormat))
				{
					vector.add(tskName);
				}
				else if("HTML".equalsIgnoreCase(exportFormat))
				{
					vector.add(tskName);
				}
				else if("Text".equalsIgnoreCase(exportFormat))
				{
					vector.add(tskName);
				}
				else if("pending".equalsIgnoreCase(dataStatus))
				{
					vector.add(tskName);
				}
				else
				{
					sbTaskName.append("<div title=\"" + type + "\">");
					sbTaskName.append(htmlTaskName);
					sbTaskName.append("</div>");
					vector.add(sbTaskName.toString());
				}
			}else {
		  		String tskId = XSSUtil.encodeForURL(context,taskId);
				tempURL = "../common/emxNavigator.jsp?isPopup=false&amp;objectId="+tskId;
				if(isPerson)
				{
					sbTaskName.append("<a href=\""+tempURL);
					sbTaskName.append("\" title=\""+type+ "\" >");
					sbTaskName.append(htmlTaskName);
				}else {
					sbTaskName.append("<a href=\""+tempURL);
					if(isTemplate || "true".equalsIgnoreCase(isKindOfApproved)){
						sbTaskName.append("&amp;headerLifecycle=hide");
					}
					if(isTemplate &&  !"true".equals(isGateResultReviewLink) && !"True".equalsIgnoreCase(taskWOS.getSelectData(ProgramCentralConstants.SELECT_KINDOF_PROJECT_TEMPLATE))){
						sbTaskName.append(strURL);
					}
					sbTaskName.append("\" target=\"_blank\" title=\"" + type+"\" >");
					sbTaskName.append(htmlTaskName);
				}
				sbTaskName.append("</a>");
				vector.add(sbTaskName.toString());
			}
			
		}
        DebugUtil.debug("Total time in getNameColumnData(programHTMLOutput):"+(System.currentTimeMillis()-start));
		return vector;
	}
	
	/**
     * Return the boolean value
	 *
     * @param grade the kind of check to apply
     * @param state the current state of the task
     * @param checkEditAccessAndSummaryStatus "true" if the task is not editable for its access or summary status
     * @return boolean the boolean value
     */
	public boolean checkEditable(int grade,String state,String checkEditAccessAndSummaryStatus){
		boolean isEditable = true;
         switch(grade){
	         	case 0 :
	         			if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
		         				state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW) || 
		         				checkEditAccessAndSummaryStatus.equalsIgnoreCase("true") ) 
		         		{
			         				isEditable =false;
			         	} 
 						break;
	         	case 1 :
		         		if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_ACTIVE))
         				{
         							isEditable =false;
         				}
     					break;  
	         	case 2 :
		         		if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW))
         				{
         						isEditable =false;
         				}
     					break; 
	         	case 3 :
		         		if(state.equalsIgnoreCase(STATE_PROJECT_TASK_COMPLETE) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_REVIEW) ||
         						state.equalsIgnoreCase(STATE_PROJECT_TASK_ACTIVE))
         				{
         						isEditable =false;
         				}
     					break;     				
	         		
	         }
		return isEditable;
	}
	
    
	/**
	 * Updates the task map of the given task and then the budget dates of its project.
	 *
	 * @param context the eMatrix <code>Context</code> object
	 * @param taskId
	 * @param attribute
	 * @param newValue
	 * @throws Exception
	 */
	 public void updateEstimatedDate(Context context,String taskId,String attribute,Object newValue) throws Exception
	 {
		 if(!ProgramCentralUtil.isNullString(taskId))
		 {
			 Task task = (Task)DomainObject.newInstance(context,DomainConstants.TYPE_TASK,"Program");
			 task.setId(taskId);
			 String projectId = task.getInfo(context, ProgramCentralConstants.SELECT_PROJECT_ID);
			 String budgetIDSelectable = "from["+ProgramCentralConstants.RELATIONSHIP_PROJECT_FINANCIAL_ITEM+"].to.id";
			 DomainObject domainObjectProject=DomainObject.newInstance(context,projectId);
			 String budgetId = domainObjectProject.getInfo(context,budgetIDSelectable);
			updateEstimatedDate(context, taskId, attribute, newValue, projectId, budgetId);
		 }
		 
	 }

	 public void updateEstimatedDate(Context context,String taskId,String attribute,Object newValue, String projectId, String budgetId) throws Exception
	 {
		 try {
			updateTaskMap(context,taskId,attribute,newValue);
	        if(ProgramCentralUtil.isNotNullString(projectId) && ProgramCentralUtil.isNotNullString(budgetId))
	        {
	        	DomainObject domainObjectProject=DomainObject.newInstance(context,projectId);
	        	updateBudgetDates(context,domainObjectProject,budgetId);
	        }
		 }catch (Exception e) {
			e.printStackTrace();
			throw e;
		 }
	}
    
    
}

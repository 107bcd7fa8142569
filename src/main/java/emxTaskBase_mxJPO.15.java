import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.common.DependencyRelationship;
import com.matrixone.apps.common.TaskDateRollup;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.DomainRelationship;
import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.ContextUtil;
import com.matrixone.apps.domain.util.EnoviaResourceBundle;
import com.matrixone.apps.domain.util.FrameworkException;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.domain.util.eMatrixDateFormat;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import matrix.db.BusinessObject;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;
import matrix.util.StringResource;

/**
 * Program Central task JPO. updateDependency turns an edited dependency string into added, changed
 * and removed dependency connections on one task.
 */
public class emxTaskBase_mxJPO extends Task
{
	/**
	 * Filled with predecessor ids by updateDependency and never cleared here, so it grows across
	 * calls on the same instance.
	 */
	protected Set<String> successorIdList = new HashSet<>();

	/**
	 * Updates the predecessors of a task from the edited dependency value.
	 *
	 * @param context
	 *            the eMatrix Context object
	 * @param args
	 *            packed map holding paramMap, requestMap and invokeFrom
	 * @return true when the dependencies are updated
	 * @throws Exception
	 *             if the operation fails
	 */
	public boolean updateDependency(Context context, String[] args) throws Exception{

		String language = context.getSession().getLanguage();
		HashMap inputMap			  = (HashMap) JPO.unpackArgs(args);
		HashMap paramMap			  = (HashMap)inputMap.get("paramMap");
		HashMap requestMap			  = (HashMap)inputMap.get("requestMap");
		
		String objectId 			  = (String)paramMap.get("objectId");
		String newValue               = (String)paramMap.get("New Value");
		String oldValue               = (String)paramMap.get("Old Value");
		Map projectTaskMap            = (Map)paramMap.get("projectTaskMap");
		String strCalledFrom 		  = (String)paramMap.get("calledFrom");
		String strProjectId			  = (String)requestMap.get("projectID");
		String srtInvokeFrom 		  = (String)inputMap.get("invokeFrom");

		int iFinishAndScheduled = 0;
		int iWhatIfView         = 0;
		

		DependencyRelationship dr = (DependencyRelationship) DomainRelationship.newInstance(context, RELATIONSHIP_DEPENDENCY);
		boolean isValidToAdd	  = true;
		
		String ESTIMATED_DURATION_KEYWORD = ATTRIBUTE_ESTIMATED_DURATION_KEYWORD;
		String SELECT_ESTIMATED_DURATION_KEYWORD = "attribute[" + ESTIMATED_DURATION_KEYWORD + "]";
		
		// Without projectID in the request, the request's objectId is taken as the project.
		if(ProgramCentralUtil.isNullString(strProjectId)){
			strProjectId = (String)requestMap.get("objectId");
		}
		//Get ProjectId From ParamMap
		StringList slSelectList = new StringList();
		slSelectList.addElement(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
		slSelectList.addElement(ProgramCentralConstants.SELECT_KINDOF_PROJECT_CONCEPT);
        slSelectList.addElement(ProgramCentralConstants.SELECT_PROJECT_ID);
        slSelectList.addElement(ProgramCentralConstants.SELECT_PROJECT_NAME);
        slSelectList.addElement(SELECT_CURRENT);
        
        String[] taskIds = new String[1];
    	taskIds[0] = objectId;
    	
    	Map mTaskInfo = (Map) ProgramCentralUtil.getObjectDetails(context, taskIds, slSelectList, true).get(0);
    	StringList successorStateList = new StringList();
    	
    	String busTaskState = (String)mTaskInfo.get(SELECT_CURRENT);
        String strCurrentProjectName = (String)mTaskInfo.get(ProgramCentralConstants.SELECT_PROJECT_NAME);
        boolean hasProject = ProgramCentralUtil.isNotNullString(strCurrentProjectName);
        String strCurrentTaskProjectId = (String)mTaskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
        // The task's own project id, when present, overrides the id from the request.
        if(ProgramCentralUtil.isNotNullString(strCurrentTaskProjectId)){
        	strProjectId = (String)mTaskInfo.get(ProgramCentralConstants.SELECT_PROJECT_ID);
        }
        
    	//If WhatIf Compare View is opening
		if("WhatIfCompareView".equals(strCalledFrom)){
			iWhatIfView = 1;
		}
		
    	DomainObject dmoWhatIfProject = null;
    	StringList slWithProjectSelect = new StringList(SELECT_TYPE);
		slWithProjectSelect.addElement("attribute[Schedule From]");
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
		slWithProjectSelect.addElement(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		// Created between push and pop so the user context is restored even if creation throws.
		try {
			ProgramCentralUtil.pushUserContext(context);
			dmoWhatIfProject = DomainObject.newInstance(context,strProjectId);
		}
		finally {
			ProgramCentralUtil.popUserContext(context);
		}
		
		
		Map mWhatIfProjectInfo = (Map) ProgramCentralUtil.getObjectDetails(context, new String[]{strProjectId}, slWithProjectSelect, true).get(0);
		String strSchedulingType = (String) mWhatIfProjectInfo.get("attribute[Schedule From]");
		String strProjectType = (String) mWhatIfProjectInfo.get(SELECT_TYPE);
		String strKindOfProjectSpace = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_KINDOF_PROJECT_SPACE);
		boolean isKindOfTaskManagement =  "TRUE".equalsIgnoreCase((String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT));
		
		String strProjectPhysicalId = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		ProjectSequence projectSeq = new ProjectSequence(context, strProjectPhysicalId);
		Map mFullProjectSeqdata = projectSeq.getSequenceData(context);
		// Maintaining Project Sequence Data throughout process by storing in local variable.
		Map mProjectSeqData = new HashMap<>();
		mProjectSeqData.put(strProjectPhysicalId, mFullProjectSeqdata);
		// Project Schedule
		String strProjectScheduleAttr = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE);
		
		// Task management projects take the schedule from the task-side attribute. Other projects
		// default to "Auto" when the attribute is unset.
		if (isKindOfTaskManagement) {
			strProjectScheduleAttr = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_PROJECT_SCHEDULE_ATTRIBUTE_FROM_TASK);
		}
		else if (ProgramCentralUtil.isNullString(strProjectScheduleAttr)) {
			strProjectScheduleAttr = "Auto";
		}
		
		
		
		// Finish-date scheduling combined with the What-If view makes predecessors in other
		// projects and external entries on experiments be skipped.
		if("Project Finish Date".equalsIgnoreCase(strSchedulingType)) {
			iFinishAndScheduled = 1;
		}
		
		Map <String, Map<String, Map<String, Object>>> mapOfexistingPredecessors = new HashMap<String, Map<String,Map<String,Object>>>();
        String strPredType = "";
        HashMap<String, String> hmDurationKeywords = new HashMap<String, String>();
        
        MapList successorMap = new MapList();
        
        Map<String, String> taskScheduleMap = new HashMap<String, String>();
        HashMap predecessorStringsToFrame = new HashMap();
        
        ArrayList<String> existingPredArray = new ArrayList<String>();
		StringList slPredecessorSelect =  new StringList(5);
		StringList slPredecessorRelSelect =  new StringList(5);
		slPredecessorSelect.add(SELECT_ID);
		slPredecessorSelect.add(SELECT_NAME);
		slPredecessorSelect.add(SELECT_PROJECT_ID_FROM_TASK);
		slPredecessorSelect.add(SELECT_PREDECESSOR_TYPES);
		slPredecessorSelect.add(SELECT_PROJECT_NAME_FROM_TASK);
		slPredecessorSelect.add("physicalid");
		slPredecessorSelect.add(ProgramCentralConstants.SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID);
		
		slPredecessorRelSelect.add("attribute[Lag Time].inputvalue");
		slPredecessorRelSelect.add("attribute[Lag Time].inputunit");
		slPredecessorRelSelect.add(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
		slPredecessorRelSelect.add(SELECT_ESTIMATED_DURATION_KEYWORD);
		
		// The schedule mode reaches addPredecessors keyed by the edited task id.
		taskScheduleMap.put(objectId, strProjectScheduleAttr);
		
		MapList predecessorList;
		Task task = (Task) DomainObject.newInstance(context, TYPE_TASK, "Program");
		try {
			task.setId(objectId);
			// Predecessors are read between push and pop so the context is restored even if the
			// read throws.
			ProgramCentralUtil.pushUserContext(context);
			predecessorList = task.getPredecessors(context, slPredecessorSelect, slPredecessorRelSelect, null);
		} finally {
			ProgramCentralUtil.popUserContext(context);
		}

		Iterator itr 		    = predecessorList.iterator();
		StringList strProjectPredNameStrList = new StringList();
		try {

			// With no new value nothing is changed, but the id set is still cached below.
			if(newValue!=null){
			      while(itr.hasNext()){  //Generates Dependency String for existing Predecessors
			    	  Map objectMap 				  = (Map)itr.next();
			    	  String strPredId 				  = (String) objectMap.get(SELECT_ID);

			    	  String strPredPhysicalId 		  = (String) objectMap.get("physicalid");
			    	  String strPredProjectAccessKeyPhysicalId = (String) objectMap.get(ProgramCentralConstants.SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID);
			    	  
			    	  // When the predecessor select returns no access key id, it is read from the
			    	  // predecessor with MQL.
			    	  if (ProgramCentralUtil.isNullString(strPredProjectAccessKeyPhysicalId)) {
			    		  strPredProjectAccessKeyPhysicalId = MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 dump",
			    				  true, strPredPhysicalId, ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
			    	  }
			    	  String strSequenceNo = "";
			    	  // The predecessor's project sequence is fetched and stored in
			    	  // mProjectSeqData under that project's PAL physical id so the lookup below
			    	  // can find the predecessor's sequence number.
			    	  if (!mFullProjectSeqdata.containsKey(strPredProjectAccessKeyPhysicalId)) {
			    		  projectSeq = new ProjectSequence(context, strPredProjectAccessKeyPhysicalId);
			    		  Map mTempSequence = projectSeq.getSequenceData(context);
			    		  mProjectSeqData.put(strPredProjectAccessKeyPhysicalId, mTempSequence);
			    	  }
			    	  Dataobject dataobject = (Dataobject) ((Map) mProjectSeqData.get(strPredProjectAccessKeyPhysicalId)).get(strPredPhysicalId);
				      // A predecessor missing from the sequence data gets an empty sequence number
				      // in its label.
				      if (dataobject != null) {
				    	  strSequenceNo = (String) dataobject.getDataelements().get("seqId");
				      }
			    	  String strConnectionId 	 = (String)objectMap.get("id[connection]");
			    	  String strProjectId1 		 = (String)objectMap.get(SELECT_PROJECT_ID_FROM_TASK);
			    	  String projectName		 = (String)objectMap.get(SELECT_PROJECT_NAME_FROM_TASK);
			    	  String strDependencyType	 = (String)objectMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			    	  
			    	  if(ProgramCentralUtil.isNullString(projectName)){
			    		  projectName = (String)objectMap.get(SELECT_NAME);
			    	  }
			    	  String strProjectName		 = "";			    	  
			    	  String strMappedStrings	 = "";
			    	  // Existing predecessors are labeled "[project:]sequence:type±lag unit", e.g.
			    	  // "5:FS+2 d" or "Beta:5:FS+2 d". The project prefix appears only when the
			    	  // predecessor's project name differs from the edited task's. The labels are
			    	  // matched verbatim against the entries near the end.
			    	  if(hasProject && !strCurrentProjectName.equalsIgnoreCase(projectName)) {
			    		  strProjectName		 = projectName+":";
			    	  }
			    	  String strLabelBeforeType = strProjectName+strSequenceNo;
			    	  strMappedStrings = strLabelBeforeType+":"+(String)objectMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			    	  
			    	  String lagTime = (String)objectMap.get("attribute[Lag Time].inputvalue");
			    	  double lagTimeDouble = Task.parseToDouble(lagTime);
			    	  
			    	  // Zero lag also gets a "+", and a negative lag keeps its own minus sign.
			    	  if(lagTimeDouble < 0){
			    		  strMappedStrings   = strMappedStrings+lagTime;
			    	  }else{
			    		  strMappedStrings   = strMappedStrings+"+"+lagTime;
			    	  }
			    	  strProjectPredNameStrList.add(strMappedStrings+" "+(String)objectMap.get("attribute[Lag Time].inputunit"));
			    	  // In the What-If compare view of a project scheduled from its finish date,
			    	  // predecessors in other projects are labeled but not tracked, so they are
			    	  // neither modified nor removed below.
			    	  if( (iFinishAndScheduled == 1) && !strProjectId.equals(strProjectId1) && (iWhatIfView == 1) ){
			    		  continue;
			    	  }
			    	  else {
			    		  String strPredDurationKeyword = (String) objectMap.get(SELECT_ESTIMATED_DURATION_KEYWORD);
			    		  successorIdList.add(strPredId); 

			    		  // Existing predecessors are indexed by physical id and then by
			    		  // dependency type. A second connection of the same type to the same task
			    		  // replaces the first here.
			    		  if(!mapOfexistingPredecessors.containsKey(strPredPhysicalId)){
			    			  Map<String, Map<String, Object>> depwiseMap = new HashMap<String, Map<String, Object>>();
			    			  depwiseMap.put(strDependencyType,objectMap);
			    			  mapOfexistingPredecessors.put(strPredPhysicalId, depwiseMap);
			    		  }
			    		  else{
			    			  Map<String, Map<String, Object>>  depwiseMap  = mapOfexistingPredecessors.get(strPredPhysicalId);
			    			  depwiseMap.put(strDependencyType,objectMap);
			    		  }
			    		  hmDurationKeywords.put(strConnectionId, strPredDurationKeyword);
			    		  // Every tracked connection starts in this list. Those matched by an
			    		  // entry are taken out later, and whatever remains is removed from the
			    		  // task.
			    		  existingPredArray.add(strConnectionId);
			    	  }
			      }

			      	// Blank entries from extra commas are skipped, so "1:FS,,2:SS" gives two
			      	// entries.
			      	for(String inputString : newValue.split(",")) {//start calc seq
			      		if(ProgramCentralUtil.isNullString(inputString)) {
			      			continue;
			      		}

			      		String strProjectName			= "";
			      		String strProjectSequenceNumber = "";
			      		String strDependencyName 		= "";
			      		String strlagTime				= "";
			      		boolean isExternalProjectValueAdded = false;

			      		// Colons may have spaces around them. Two parts mean "sequence:type".
			      		// Three parts mean "project:sequence:type" and mark the entry as external,
			      		// e.g. "Alpha : 4 : FS+2".
			      		String [] values = inputString.split(" *: *");
			      		if(values.length == 2) {
			      			strProjectSequenceNumber = values[0].trim();
			      			strDependencyName = values[1].trim();
			      		} else if(values.length == 3) {
			      			strProjectName = values[0].trim();
			      			strProjectSequenceNumber = values[1].trim();
			      			strDependencyName = values[2].trim();
			      			isExternalProjectValueAdded = true;
			      		}

			      		//Validating External dependency value
			      		if((isExternalProjectValueAdded && hasProject && strCurrentProjectName.equalsIgnoreCase(strProjectName) && "0".equalsIgnoreCase(strProjectSequenceNumber))
			      				||	(!isExternalProjectValueAdded && "0".equalsIgnoreCase(strProjectSequenceNumber))) {
			      			String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
				      				"emxProgramCentral.Common.Dependency.InvalidDependencyOnProject", language);
			      			String validStringParam[] = {"SequenceNo"};
			      			String validStringValue[] = {strProjectSequenceNumber} ;
			      			validString = StringResource.format(validString, validStringParam, validStringValue);
			      			throw new FrameworkException(validString);
			      		}
			      		String strSequenceNumber = strProjectSequenceNumber;
			      		// Only names longer than the two-letter type carry a lag, and a bare "FS"
			      		// leaves strlagTime empty. For example, "SS-1.5 h" gives unit h, operator
			      		// "-" and strlagTime "-1.5 h", while "FS+1.256" gives "+1.26 d".
			      		if (strDependencyName.length() > 2) {//validate lagtime
			      			String inputLagUnit = "d";
			      			String strInputLowerCase = strDependencyName.toLowerCase();
			      			if((!strInputLowerCase.contains("d")) && (!strInputLowerCase.contains("h")))
			      			{
			      				strDependencyName += " d";
			      			}
			      			else if(strInputLowerCase.contains("h"))
			      			{
			      				inputLagUnit = "h";
			      			}
			      			String secondPart = strDependencyName.substring(2);
			      			String strOperator = strDependencyName.substring(2, 3);
			      			// The end index is the full length minus two, so a two-character unit
			      			// suffix such as " d" or " h" is cut off. "FS+2" becomes "FS+2 d"
			      			// above and yields "+2" here.
			      			strlagTime = strDependencyName.substring(2,secondPart.length());
			      			Double inputLagValueDbl = Task.parseToDouble(strlagTime);
			      			// Rounds to two decimals, so 1.256 becomes 1.26.
			      			Double inputLagValueDouble = (Math.round(inputLagValueDbl * 100.0) / 100.0) ;
			      			StringBuffer sbInputLagValue = new StringBuffer();
			      			// Only a plus sign is written back. A minus survives through the
			      			// negative number itself.
			      			if("+".equalsIgnoreCase(strOperator))
			      				sbInputLagValue.append(strOperator);
			      			sbInputLagValue.append(inputLagValueDouble);
			      			sbInputLagValue.append(" ");
			      			sbInputLagValue.append(inputLagUnit);
			      			strlagTime = sbInputLagValue.toString();	            


			      		}
			      		int startingPosOfName = 2;
			      		// The first two characters are the dependency type, uppercased, so "fs+2"
			      		// gives "FS". After the loop strPredType still holds the last parsed
			      		// entry's type, and that is what isValidDependency receives.
			      		strPredType = strDependencyName.substring(0, startingPosOfName).toUpperCase();
			      		String strInputStringProjectPhyiscalId = "";
			      		DomainObject dmoProject = null;
			      		String busPresentId = "";

			      		StringList slExternalProjectValidationSelect = new StringList();
			      		slExternalProjectValidationSelect.add("physicalid");
			      		slExternalProjectValidationSelect.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
			      		slExternalProjectValidationSelect.add(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			      		dmoProject = dmoWhatIfProject;

			      		boolean externalProjectIsTaskManagement = false;
			      		java.util.List<Dataobject> externalSeqObjects = new ArrayList<>();
			      		MapList mlProjectMapList = new MapList();
			      		if(isExternalProjectValueAdded) { //if external project check externally added external value is valid or not
			      			// In the What-If view of a finish-date scheduled experiment, external
			      			// entries are ignored entirely.
			      			if(iFinishAndScheduled == 1 && ProgramCentralConstants.TYPE_EXPERIMENT.equals(strProjectType) && (iWhatIfView == 1)){
			      				continue;
			      			}
			      			boolean promiscuousFlag = false;
			      			if("TRUE".equalsIgnoreCase(strKindOfProjectSpace)){
			      				promiscuousFlag = true;
			      			}
			      			mlProjectMapList = DomainObject.findObjects(context,ProgramCentralConstants.TYPE_PROJECT_SPACE+","+ProgramCentralConstants.TYPE_PROJECT_CONCEPT, strProjectName, "*", "*", "*", null,promiscuousFlag,slExternalProjectValidationSelect);
			      			int listSize = mlProjectMapList.size();

			      			// A project name matching no project space or concept is rejected.
			      			if(listSize <= 0) {
			      				String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
			      						"emxProgramCentral.Common.Dependency.InvalidExternalProject", language);
			      				String validStringParam[] = {"ProjectName"};
			      				String[] validStringValue = {strProjectName};
			      				validString = StringResource.format(validString, validStringParam, validStringValue);
			      				throw new FrameworkException(validString);
			      			}

			      			MapList tempMapList = new MapList();
			      			for(int i=0; i<listSize; i++){
			      				Map objectMap = (Map)mlProjectMapList.get(i);
			      				String projectPhysicalId = (String)objectMap.get("physicalid");
			      				
			      				// Matches whose physical id appears in the current project's
			      				// sequence data are preferred over other projects of the same
			      				// name.
			      				if (mFullProjectSeqdata.containsKey(projectPhysicalId)) {
			      					tempMapList.add(objectMap);
			      				}
			      				
			      			}
			      			// if no project is found in the loaded sequence data, the first match is used
			      			if(tempMapList.size()==0) {
			      				tempMapList.add((Map)mlProjectMapList.get(0));
			      			}
			      			mlProjectMapList = tempMapList;
			      			listSize = mlProjectMapList.size();
			      			// With several candidates, the last one sets dmoProject and the task
			      			// management flag. The first sequence match collected is the one used
			      			// below.
			      			for(int i=0;i<listSize;i++){	//Get externalproject physical id
			      				Map inputProjectInfo =(Map)mlProjectMapList.get(i);
			      				strInputStringProjectPhyiscalId = (String)inputProjectInfo.get("physicalid");
			      				String strPalInputStringProjectPhyiscalId = (String)inputProjectInfo.get(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
			      				if (!mProjectSeqData.containsKey(strPalInputStringProjectPhyiscalId)) {
			      					ProjectSequence pSequence = new ProjectSequence(context, strPalInputStringProjectPhyiscalId);
			      					Map mExSeqData = pSequence.getSequenceData(context);
			      					mProjectSeqData.put(strPalInputStringProjectPhyiscalId, mExSeqData);
			      				}
			      				Map<String, Dataobject> mapOfProjectSeq = (Map<String, Dataobject>) mProjectSeqData.get(strPalInputStringProjectPhyiscalId);	//Get Sequence Data for external project

			      				final String strSequenceNumberFinal = strSequenceNumber;
			      				// Keeps elements whose seqId equals the entered number, ignoring
			      				// case. Only the first key of the result is used.
			      				Map<String, Dataobject> seqMap = mapOfProjectSeq.entrySet().stream()			  //Filtering element by Sequence Id
			      						.filter(seqElement -> strSequenceNumberFinal.equalsIgnoreCase((String)seqElement.getValue().getDataelements().get("seqId")))
			      						.collect(Collectors.toMap(seqElement -> seqElement.getKey(), seqElement -> seqElement.getValue()));
			      				Set useSet = seqMap.keySet();
			      				String strPredTypeTaskManagement = (String)inputProjectInfo.get(ProgramCentralConstants.SELECT_KINDOF_TASKMANAGEMENT);
			      				externalProjectIsTaskManagement =  "TRUE".equalsIgnoreCase(strPredTypeTaskManagement);
			      				dmoProject = DomainObject.newInstance(context); //Get seqData for external successor
			      				dmoProject.setId(strInputStringProjectPhyiscalId);
			      				Iterator sequenceIr = useSet.iterator();
			      				if(sequenceIr.hasNext()){
			      					externalSeqObjects.add(seqMap.get((String)sequenceIr.next()));	//Get the sequence object for the sequence number
			      				}
			      			}
			      		}


			      	 	Dataobject objectMap = null; 

			      		// Only the parent project matters for a task management predecessor
			      		if(isExternalProjectValueAdded && externalProjectIsTaskManagement || isKindOfTaskManagement ) {						
			      			dmoProject.setId(Task.getParentProject(context, dmoProject));
			      		}				

			      		// Get task sequence object
			      		if(isExternalProjectValueAdded) {
			      			objectMap = externalSeqObjects.size() > 0 ? externalSeqObjects.get(0) : null;
			      		} else {
			      			// If several elements share the number, whichever the map yields last
			      			// is used.
			      			Map<String, Dataobject> objectMap2 = ((Map<String, Dataobject>) mFullProjectSeqdata).entrySet().stream()
			      					.filter(seqElement -> strSequenceNumber.equalsIgnoreCase((String)seqElement.getValue().getDataelements().get("seqId")))
			      					.collect(Collectors.toMap(seqElement -> seqElement.getKey(), seqElement -> seqElement.getValue()));
			      			for (String key : objectMap2.keySet()) {
			      				objectMap = objectMap2.get(key);
			      			}			
			      		}
			      		if (objectMap != null) {
			      			busPresentId = objectMap.getId();
			      		}
			      		
			      		// A sequence element flagged as project cannot be a predecessor.
			      		boolean isProject = objectMap != null && "TRUE".equalsIgnoreCase((String) objectMap.getDataelements().get("project"));

			      		if(isProject) {
			      			String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
			      					"emxProgramCentral.Error.ProjectAsPredecessorAlert", language);
			      			String validStringParam[] = {"SequenceNo"};
			      			String[] validStringValue = {strSequenceNumber};
			      			validString = StringResource.format(validString, validStringParam, validStringValue);
			      			throw new FrameworkException(validString);
			      		}

			      		//Check if the predecessor task exists
			      		if(ProgramCentralUtil.isNullString(busPresentId)) {
			      			String validString = EnoviaResourceBundle.getProperty(context, "ProgramCentral",
			      					"emxProgramCentral.Common.Dependency.InvalidSequenceNumber", language);
			      			String validStringParam[] = {"SequenceNo"};
			      			String[] validStringValue = {strSequenceNumber};
			      			validString = StringResource.format(validString, validStringParam, validStringValue);
			      			throw new FrameworkException(validString);
			      		}
			      		Map<String, String> newMap = new HashMap<String,String>();
			      		newMap.put(DependencyRelationship.ATTRIBUTE_LAG_TIME, strlagTime );
			      		newMap.put(DependencyRelationship.ATTRIBUTE_DEPENDENCY_TYPE, strPredType);
			      		String strConnectionId = "";
			      		// A connection is reused only when this predecessor already has one of the
			      		// same type. The same task with another type gets a new dependency.
			      		Map taskInfo = mapOfexistingPredecessors.get(busPresentId);
			      		Map<String,Object> objectInfoMap = new HashMap<>();
			      		if(taskInfo != null && !taskInfo.isEmpty()){
			      			objectInfoMap = (Map)taskInfo.get(strPredType);
			      			if(objectInfoMap != null && !objectInfoMap.isEmpty()){
			      				strConnectionId = (String)objectInfoMap.get("id[connection]");
			      			}
			      		}
			      		if(ProgramCentralUtil.isNotNullString(strConnectionId)){

			      			String strExistingPredecessorType = (String)objectInfoMap.get(DependencyRelationship.SELECT_DEPENDENCY_TYPE);
			      			String strExistingLagTimeValue    = (String)objectInfoMap.get("attribute[Lag Time].inputvalue");
			      			String strExistingLagTimeUnit     = (String)objectInfoMap.get("attribute[Lag Time].inputunit");
			      			String strDependencyKeyword = (String)objectInfoMap.get(SELECT_ESTIMATED_DURATION_KEYWORD);
			      			boolean hasSameDependency = true;
			      			// Keywords count as equal when both are set and match ignoring case,
			      			// or when both are empty. One set and one empty counts as changed.
			      			if (ProgramCentralUtil.isNotNullString(strDependencyKeyword) && ProgramCentralUtil.isNotNullString((String)hmDurationKeywords.get(strConnectionId))) {
			      				hasSameDependency = strDependencyKeyword.equalsIgnoreCase((String)hmDurationKeywords.get(strConnectionId));
			      			} else if (ProgramCentralUtil.isNullString(strDependencyKeyword) && ProgramCentralUtil.isNullString((String)hmDurationKeywords.get(strConnectionId))){
			      				hasSameDependency = true;
			      			} else {
			      				hasSameDependency = false;
			      			}
			      			String strExistingLagtime = ""; 
			      			// Rebuilt in the "+value unit" form used for strlagTime so the two
			      			// compare as strings. Only positive values get a "+".
			      			if(Task.parseToDouble(strExistingLagTimeValue)>0){
			      				strExistingLagtime = "+"+strExistingLagTimeValue+" "+strExistingLagTimeUnit;
			      			}else{
			      				strExistingLagtime = strExistingLagTimeValue+" "+strExistingLagTimeUnit;
			      			}
			      			newMap.put(ATTRIBUTE_ESTIMATED_DURATION_KEYWORD, hmDurationKeywords.get(strConnectionId));
			      			
			      			checkDurationKeyword(context, newMap, objectId);
			      		
			      			// Only connections whose lag, type or keyword changed are queued for
			      			// modification.
			      			if(!strlagTime.equals(strExistingLagtime) || !strPredType.equalsIgnoreCase(strExistingPredecessorType) || (!hasSameDependency)){
			      				predecessorStringsToFrame.put(strConnectionId, newMap);
			      				
			      			}

			      			// Taking the matched connection out of the list keeps it from being
			      			// deleted below.
			      			existingPredArray.remove(strConnectionId);
			      		}
			      		else{	//If the dependency doesn't exist yet
			      			// New dependencies are queued as one-entry maps keyed by the
			      			// predecessor id.
			      			Map predecessorMap = new HashMap();
			      			predecessorMap.put(busPresentId, newMap);
			      			successorMap.add(predecessorMap);
			      			successorStateList.add(busPresentId);
			      		}
			      	}
			      	
				      	// isValidToAdd turns false when any entry that is not an existing
				      	// predecessor's exact label contains FS or SS. The flag is then passed to
				      	// modify and add.
				      	final String [] depsToValidate = {"FS","SS"};
						for(String inputString : newValue.split(",")) {
							if(!strProjectPredNameStrList.contains(inputString)) {
								String str = inputString.toUpperCase();
									for(String temp : depsToValidate) {
										if(str.contains(temp)) {
															isValidToAdd = false;
															break;
										}
									}
							}
						}
						// The dependency check runs only outside the What-If view.
						if(iWhatIfView == 0) {
							isValidDependency(context, busTaskState, strPredType, isValidToAdd);
						}

					// All parsing and validation run before the transaction starts, so an invalid
					// entry throws before anything is written.
					ContextUtil.startTransaction(context, true);

			      	String[] sArr = new String[existingPredArray.size()];

			      	for(int i=0;i<existingPredArray.size();i++)
			      	{
			      		sArr[i]=(String)existingPredArray.get(i);
			      	}

			      	String strEstimatedStartDate = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_START_DATE);
			      	String strEstimatedFinishDate = (String) mWhatIfProjectInfo.get(ProgramCentralConstants.SELECT_ATTRIBUTE_TASK_ESTIMATED_FINISH_DATE);
			      	
			      	
			      	eMatrixDateFormat.getJavaDate(strEstimatedStartDate);
			      	eMatrixDateFormat.getJavaDate(strEstimatedFinishDate);
			      	
			      	if(sArr != null && sArr.length > 0) {
			      		
			      		// When a leftover connection has no value for the interface named by
			      		// interface_ConfigurationUsage, the whole leftover array is removed in one
			      		// call and the loop stops. Otherwise a connection is removed only when the
			      		// value is "FALSE", and any other value raises the NoUpdateAllowed
			      		// message.
			      		for(int iIndex = 0; iIndex < sArr.length; iIndex++) {
	                    	String strConnectionId = sArr[iIndex];
	                    	String errorMsgForInterface ="";
	                    	String interfaceAttr = PropertyUtil.getSchemaProperty(context, "interface_ConfigurationUsage");
	                        StringList slInterfaceSelect = new StringList();
	                        slInterfaceSelect.add("id[connection]");
	                        slInterfaceSelect.add("interface["+interfaceAttr+"]");
	                        DomainRelationship dmoConnection = new DomainRelationship(strConnectionId);
	                        Hashtable htInterfaceInfo = dmoConnection.getRelationshipData(context, slInterfaceSelect);
	                        StringList interfaceValueList = (StringList)htInterfaceInfo.get("interface["+interfaceAttr+"]");
	                        if(interfaceValueList.isEmpty())
	                        {
	                        	task.removePredecessors(context, sArr, false);
	                        	break;
	                        }
	                        else
	                        {
	                        	String interfaceValue = (String)interfaceValueList.get(0);
	      	              
	                        	if(null != interfaceValueList && interfaceValue.equalsIgnoreCase("FALSE")){
			      				task.removePredecessors(context, new String[] { strConnectionId }, false);
	                        	}
	                        	else
	                        	{
	                        		if(null != interfaceValueList )
	                        		{
					             	errorMsgForInterface = EnoviaResourceBundle.getProperty(context,"ProgramCentral","emxProgramCentral.Milestone.NoUpdateAllowed",language);
					             	emxContextUtil_mxJPO.mqlError(context,errorMsgForInterface);
	                        		}
	                        	}
	                        }
			      		}
			      	}
			      	if (!predecessorStringsToFrame.isEmpty()) {
			      		// The flag travels inside the same map as the connection ids, under the
			      		// key "isValidToAdd".
			      		predecessorStringsToFrame.put("isValidToAdd", Boolean.toString(isValidToAdd));
			      		task.modifyPredecessors(context, predecessorStringsToFrame, false);
			      	}
			      	int size = successorMap.size();
			      	// For Manual schedules the predecessor keys are resolved again through
			      	// SELECT_ID before adding. The pairing relies on getSelectBusinessObjectData
			      	// returning rows in the order of sequencenum.
			      	if ("Manual".equalsIgnoreCase(strProjectScheduleAttr)) {
			      		Set<String> taskId = new HashSet<>();
			      		for (int iIndex = 0; iIndex < size; iIndex++) {
			      			Map finalInputMap = (Map) successorMap.get(iIndex);
			      			Iterator finalInputMapItr = finalInputMap.keySet().iterator();
			      			
			      			while (finalInputMapItr.hasNext()) {
			      				String localId = (String) finalInputMapItr.next();
			      				taskId.add(localId);			      				
			      			}			    
			      		}
			      		
			      		HashMap  strObjectIds = new HashMap();
			      		String [] sequencenum = taskId.toArray(new String[taskId.size()]);
			      		StringList idList = new StringList();
			      		idList.add(SELECT_ID);
			      		BusinessObjectWithSelectList busWithData = BusinessObject.getSelectBusinessObjectData(context, sequencenum, idList);
			      		int busCount = busWithData.size();
			      		for(int b = 0; b < busCount; b++){
			      			BusinessObjectWithSelect busSelect = (BusinessObjectWithSelect)busWithData.get(b);
			      			strObjectIds.put(sequencenum[b],busSelect.getSelectData(SELECT_ID));
			      		}
			      		MapList successorArr = new MapList();
			      		for (int iIndex = 0; iIndex < size; iIndex++) {
			      			Map finalInputMap = (Map) successorMap.get(iIndex);
			      			Iterator finalInputMapItr = finalInputMap.keySet().iterator();
			      			
			      			while (finalInputMapItr.hasNext()) {
			      				String localId = (String) finalInputMapItr.next();
			      				Map copyMap = new HashMap();
			      				copyMap.put(strObjectIds.get(localId), finalInputMap.get(localId));
			      				successorArr.add(copyMap);			      				
			      			}			      			
			      		}
			      		
			      		successorMap.clear();
			      		successorMap.addAll(successorArr);			      		
			      	}
			      	
			      	if(!successorMap.isEmpty()){
			      		// size was read before the Manual remap. It still matches because each
			      		// queued map holds exactly one predecessor key.
			      		for (int iIndex = 0; iIndex < size; iIndex++) {
			      			Map finalInputMap = (Map) successorMap.get(iIndex);
			      			finalInputMap.put("isValidToAdd", Boolean.toString(isValidToAdd));
			      		}
			      		task.addPredecessors(context, successorMap, taskScheduleMap, false);
			      	}
			      	// When invoked from a TestCase, task dates are validated before the commit, so
			      	// an exception thrown there aborts all changes.
			      	if("TestCase".equalsIgnoreCase(srtInvokeFrom)){
			      		StringList slObjectId = new StringList();
			      		slObjectId.add(objectId);
			      		TaskDateRollup.validateTasks(context, slObjectId);
			      	}					
					ContextUtil.commitTransaction(context); 
					// Ids of newly added predecessors are read after the commit and added to
					// successorIdList.
					String [] strSuccessorObjectIds = new String[successorStateList.size()];
					successorStateList.toArray(strSuccessorObjectIds);
					
					StringList slSytemBrands = new StringList();
			      	slSytemBrands.add(SELECT_ID);
			      	BusinessObjectWithSelectList sytemBrands = null;
			      	
			      	if("TestCase".equalsIgnoreCase(srtInvokeFrom)){
			      		sytemBrands = ProgramCentralUtil.getObjectWithSelectList(context, strSuccessorObjectIds, slSytemBrands, true);
			      	}else
			      		sytemBrands = ProgramCentralUtil.getObjectWithSelectList(context, strSuccessorObjectIds, slSytemBrands);
			      	
			      	int brandsSize = sytemBrands.size();
			      	for (int iIndex = 0; iIndex < brandsSize; iIndex++) {

			      		BusinessObjectWithSelect brandObject = (BusinessObjectWithSelect) sytemBrands.get(iIndex);
			      		String ID = brandObject.getSelectData(SELECT_ID);
			      		successorIdList.add(ID);
			      	}
			}
  		}catch (Exception e) {
  			// Any failure, including validation errors thrown before the transaction began, aborts
  			// and is rethrown to the caller.
  			ContextUtil.abortTransaction(context);
  			e.printStackTrace();
  			throw e;
  		}

		// Cached under the user name. The set also holds ids from earlier calls on this instance,
		// and it is cached even when no new value was given.
		CacheUtil.setCacheObject(context, context.getUser()+"_SuccessorIdList", successorIdList);
		return true;

	}

}

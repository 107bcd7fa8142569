import com.dassault_systemes.enovia.e6wv2.foundation.jaxb.Dataobject;
import com.dassault_systemes.enovia.tskv2.ProjectSequence;
import com.matrixone.apps.domain.DomainObject;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.program.ProgramCentralConstants;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import matrix.db.BusinessObjectWithSelect;
import matrix.db.BusinessObjectWithSelectList;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.List;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task {

	private static final String	 SELECT_PREDECESSOR_LAG_TIME_INPUT				=	"from[" + RELATIONSHIP_DEPENDENCY + "].attribute["+ ATTRIBUTE_LAG_TIME +"].inputvalue";

	private static final String	 SELECT_PREDECESSOR_LAG_TIME_UNITS				=	"from[" + RELATIONSHIP_DEPENDENCY + "].attribute["+ ATTRIBUTE_LAG_TIME +"].inputunit";
	
	 protected static final String SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID_FOR_PREDECESSOR = "from[" + RELATIONSHIP_DEPENDENCY + "].to." + SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID;
     
	/**
	 * Routine used to get predecessor tasks column value
	 *
	 * @param context The eMatrix <code>Context</code> object
	 * @param args packed map holding the objectList, paramList and invokeFrom entries
	 * @return Object
	 * @throws Exception if the operation fails
	 */    
    public Object getTaskDependencyColumn(Context context,String[] args) throws Exception {
        long startTime = System.currentTimeMillis();
        HashMap programMap = (HashMap) JPO.unpackArgs(args);
        MapList objectList = (MapList)programMap.get("objectList");
        Map paramList = (Map) programMap.get("paramList");
        String strInvokeFrom	=	(String) programMap.get("invokeFrom");
        boolean exportFormat = paramList.get("reportFormat")!=null ? true : false;
        Map seqDataMap = new HashMap();
        
		String strPageSize = (String) paramList.get("pageSize");
		
		boolean isFromPageSizeCommand = strPageSize != null && !strPageSize.isEmpty();

		String strObjectId = (String) paramList.get("parentOID");
		if(null==strObjectId || strObjectId.isEmpty()){
			strObjectId = (String) paramList.get("objectId");
		}
		StringList objSel = new StringList(3);
		objSel.add(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
		objSel.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		objSel.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
		
		BusinessObjectWithSelect	busObj			=	(BusinessObjectWithSelect)ProgramCentralUtil.getObjectWithSelectList(context, new String[]{strObjectId}, objSel, true).getElement(0);
		String isTaskManagement = busObj.getSelectData(ProgramCentralConstants.SELECT_IS_TASK_MANAGEMENT);
		String strProjectKeyPhysicalId = busObj.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
		if(ProgramCentralUtil.isNullString(strProjectKeyPhysicalId)){
			strProjectKeyPhysicalId = busObj.getSelectData(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
		}
		ProjectSequence projectSeq = new ProjectSequence(context, strProjectKeyPhysicalId);
		List projectList = projectSeq.getProjects(context);
		final boolean hasMultipleProjects = projectList.size()>1;
		// Initialize Inputs
        int nSize = objectList.size();
        String[] objArr = new String[nSize];
        for (int i = 0; i < nSize; i++) {
            objArr[i] = (String)((Map)objectList.get(i)).get("id");
        }
        
        StringList selectStmts = new StringList(7);
        selectStmts.add(SELECT_PREDECESSOR_TYPES);
        selectStmts.add(SELECT_PREDECESSOR_LAG_TIME_INPUT);
        selectStmts.add(SELECT_PREDECESSOR_LAG_TIME_UNITS);
        selectStmts.add(ProgramCentralConstants.SELECT_PREDECESSOR_PHYSICAL_IDS);
		StringList slPredProjectPhyIds		=	new StringList();
		if(hasMultipleProjects){
	        selectStmts.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
	        selectStmts.add(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
		}else{
			slPredProjectPhyIds.add(strProjectKeyPhysicalId);
		}
		selectStmts.add(SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID_FOR_PREDECESSOR);
		BusinessObjectWithSelectList predecessrobjSelectList	=	null;
		if ("TestCase".equalsIgnoreCase(strInvokeFrom)) {
			predecessrobjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objArr, selectStmts,false);
		}else if("true".equalsIgnoreCase(isTaskManagement) || isFromPageSizeCommand){
			predecessrobjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objArr, selectStmts,true);
		}else{
			predecessrobjSelectList = ProgramCentralUtil.getObjectWithSelectList(context, objArr, selectStmts);
		}
		
        // Initialize outputs
        Vector dependencyVector = new Vector(nSize);
        StringList	slProjAccessKeyIdPredecessor	 =	 new StringList();
        StringList slPredecessorType				 =   new StringList();
        StringList slPredecessorLagType				 =	 new StringList();
        StringList slPredecessorLagTypeUnit			 =	 new StringList();
        StringList	slPredecessorId					 =	 new StringList();
        StringList	slPredecessorTaskSequenceId		 =	 new StringList();
        StringList	slPredecessorTaskName			 =	 new StringList();
        Map<String,String> mapTaskTypePropertyValue	=	new HashMap<>();
        String seqId	=	null,taskName = null,formerTaskTaskManagement =	null;
		String predIds	=	null;
		boolean flag	=	false;
		StringBuilder	strBuffer	=	new StringBuilder();
		int predTaskSize	=	predecessrobjSelectList.size();
        
		for (int i = 0; i < predTaskSize; i++) {
			strBuffer.setLength(0);
			BusinessObjectWithSelect objWithSepcifiedSelect	=	(BusinessObjectWithSelect)predecessrobjSelectList.getElement(i);
			StringList projectSelectPhyid	=	objWithSepcifiedSelect.getSelectDataList(ProgramCentralConstants.SELECT_PREDECESSOR_PHYSICAL_IDS);
			int	sizeofPredTasks	=	projectSelectPhyid==null?0:projectSelectPhyid.size();
			if(sizeofPredTasks>0 && !"".equals(((String)projectSelectPhyid.get(0)).trim())){
				slPredecessorType				=	 objWithSepcifiedSelect.getSelectDataList(SELECT_PREDECESSOR_TYPES);
				slPredecessorLagType			=	 objWithSepcifiedSelect.getSelectDataList(SELECT_PREDECESSOR_LAG_TIME_INPUT);
				slPredecessorLagTypeUnit		=	 objWithSepcifiedSelect.getSelectDataList(SELECT_PREDECESSOR_LAG_TIME_UNITS);
				if(hasMultipleProjects){
					slPredProjectPhyIds				=	objWithSepcifiedSelect.getSelectDataList(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK);
					if(slPredProjectPhyIds==null || slPredProjectPhyIds.isEmpty()){
						slPredProjectPhyIds				=	objWithSepcifiedSelect.getSelectDataList(ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
					}
				}
				slProjAccessKeyIdPredecessor = objWithSepcifiedSelect.getSelectDataList(SELECT_PROJECT_ACCESS_KEY_PHYSICAL_ID_FOR_PREDECESSOR);
				MapList predecessorTasks	=	new MapList();
				boolean isProjAccessKeyAvailable	=	slProjAccessKeyIdPredecessor!=null && slProjAccessKeyIdPredecessor.size()==sizeofPredTasks;

				String slPredProjectPhyId	=	slPredProjectPhyIds.get(0);
				for(int counter=0;counter <sizeofPredTasks;counter++){
					Map	predecessorTask	=	new HashMap();
					predIds 				=	 projectSelectPhyid.get(counter);
					String	strPredecessorType	=	slPredecessorType.get(counter);
					String	predLagType			=	slPredecessorLagType.get(counter);
					String	predLagTypeUnit		=	slPredecessorLagTypeUnit.get(counter);
					String projAccKeyPhyId		=	isProjAccessKeyAvailable?slProjAccessKeyIdPredecessor.get(counter):slPredProjectPhyId;
					Dataobject taskDO	=	null;
					if(!seqDataMap.containsKey(projAccKeyPhyId)){
						ProjectSequence projectSeqObj = new ProjectSequence(context, projAccKeyPhyId);
						seqDataMap.put(projAccKeyPhyId, projectSeqObj.getSequenceData(context));
					}
					taskDO	=	(Dataobject)((Map) seqDataMap.get(projAccKeyPhyId)).get(predIds);
					if(!isProjAccessKeyAvailable && taskDO==null){
						projAccKeyPhyId	=	MqlUtil.mqlCommand(context, true, true, "print bus $1 select $2 $3 dump", true, predIds,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_TASK,ProgramCentralConstants.SELECT_PAL_PHYSICALID_FROM_PROJECT);
						if(!seqDataMap.containsKey(projAccKeyPhyId)){
							ProjectSequence projectSeqObj = new ProjectSequence(context, projAccKeyPhyId);
							seqDataMap.put(projAccKeyPhyId, projectSeqObj.getSequenceData(context));
						}
						taskDO	=	(Dataobject)((Map) seqDataMap.get(projAccKeyPhyId)).get(predIds);
					}
					seqId = "";
					if(taskDO!=null){				
					 seqId = (String) taskDO.getDataelements().get("seqId");
					}
					if(ProgramCentralUtil.isNullString(seqId)){
						seqId = "0";
					}
					predecessorTask.put("PredecessorId",predIds);
					predecessorTask.put("PredecessorType",strPredecessorType);
					predecessorTask.put("PredecessorLagType",predLagType);
					predecessorTask.put("PredecessorLagTypeUnit",predLagTypeUnit);
					predecessorTask.put("ProjectAccessKeyIdPredecessor",projAccKeyPhyId);
					predecessorTask.put("PredecessorTaskSequenceId",seqId);
				    
					predecessorTasks.add(predecessorTask);
				}

				predecessorTasks.addSortKey("PredecessorTaskSequenceId", "ascending", "integer");
				predecessorTasks.addSortKey("PredecessorType", "ascending", "string");
				predecessorTasks.sort();
				int taskSize	=	predecessorTasks.size();
				for(int taskInd = 0 ;taskInd <taskSize ; taskInd++){
					String strPredProjName = null;
					String strisCurrentPredProj = "";
					Map	predecessorTask = (Map) predecessorTasks.get(taskInd);

					predIds 				 =	 (String)predecessorTask.get("PredecessorId");
					String	strPredecessorType	=	(String)predecessorTask.get("PredecessorType");
					String	predLagType			=	(String)predecessorTask.get("PredecessorLagType");
					String	predLagTypeUnit		=	(String)predecessorTask.get("PredecessorLagTypeUnit");
					String projAccKeyPhyId		=	(String)predecessorTask.get("ProjectAccessKeyIdPredecessor");
					String predTaskSeqId		=	(String)predecessorTask.get("PredecessorTaskSequenceId");
					String isExperiment 		=	(String)mapTaskTypePropertyValue.get(projAccKeyPhyId);
					boolean isPredecessorOverviewTask	=	false;
					boolean isExperimentProj	=	false;
					boolean isOverviewExpProj	=	false;
						if(isExperiment == null) {
							StringList predProjInfo = new StringList();
							StringList predProjInfoQuery = new StringList();
							predProjInfoQuery.add(projAccKeyPhyId);
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.type");
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.name");
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.current");
							predProjInfoQuery.add("from["+RELATIONSHIP_PROJECT_ACCESS_LIST+"].to.type.kindof[" + DomainObject.TYPE_PROJECT_TEMPLATE + "]");
							predProjInfoQuery.add(ProgramCentralConstants.SELECT_IS_GATE);
							predProjInfoQuery.add( "|" );
							String predProjInfoResult = "";
							try {
								predProjInfoResult = MqlUtil.mqlCommand(context, "print bus $1 select $2 $3 $4 $5 $6 dump $7", predProjInfoQuery);
							} catch (Exception ex) {
								predProjInfoResult = "";								
							} finally {
								// retry with the user context pushed when the query returned nothing
								if(ProgramCentralUtil.isNullString(predProjInfoResult) || "false".equalsIgnoreCase(predProjInfoResult)) {
									try {
										ProgramCentralUtil.pushUserContext(context);	
										predProjInfoResult = MqlUtil.mqlCommand(context, "print bus $1 select $2 $3 $4 $5 $6 dump $7", predProjInfoQuery);
									} finally{
										ProgramCentralUtil.popUserContext(context);
									}
								}								
							}
							predProjInfo = FrameworkUtil.split(predProjInfoResult,"|");
							isExperiment = (String)predProjInfo.get(0); // type of the predecessor's project
							if("TRUE".equalsIgnoreCase((String)predProjInfo.get(3)))
								isExperimentProj = true;
							if("FALSE".equalsIgnoreCase((String)predProjInfo.get(4)))
								isOverviewExpProj = true;
							if(isExperimentProj && isOverviewExpProj)
								isPredecessorOverviewTask = true;
							mapTaskTypePropertyValue.put(projAccKeyPhyId, isExperiment);
							mapTaskTypePropertyValue.put("name:"+projAccKeyPhyId, predProjInfo.get(1));
							mapTaskTypePropertyValue.put("current:"+projAccKeyPhyId, predProjInfo.get(2));
						}
					if(!slPredProjectPhyId.equals(projAccKeyPhyId)) {
						if("Experiment".equals(isExperiment)) {
							continue;
						}
						strPredProjName = (String)mapTaskTypePropertyValue.get("name:"+projAccKeyPhyId);
						strisCurrentPredProj = (String)mapTaskTypePropertyValue.get("current:"+projAccKeyPhyId);
					}
					if(strBuffer.length()>0){
						strBuffer.append(",");
					}
					StringBuilder predecessorTaskBuffer =new StringBuilder();
					if(strPredProjName!=null){
						predecessorTaskBuffer.append(strPredProjName).append(":").append(predTaskSeqId).append(":").append(strPredecessorType);

					}else{
						predecessorTaskBuffer.append(predTaskSeqId).append(":").append(strPredecessorType);
					}
					predecessorTaskBuffer.append(parseToDouble(predLagType) < 0 ? "" : "+");
					predecessorTaskBuffer.append(predLagType).append(" ").append(predLagTypeUnit);
					strBuffer.append(predecessorTaskBuffer.toString());
				}
			}
			dependencyVector.add(strBuffer.toString());
		}

		final long totalTime = System.currentTimeMillis() - startTime;
		DebugUtil.debug("Total time on getTaskDependencyColumn(programHTMLOutput)::" + totalTime);
        return dependencyVector;
    }	 
}

import com.matrixone.apps.domain.util.CacheUtil;
import com.matrixone.apps.domain.util.DebugUtil;
import com.matrixone.apps.domain.util.FrameworkUtil;
import com.matrixone.apps.domain.util.MapList;
import com.matrixone.apps.domain.util.MqlUtil;
import com.matrixone.apps.domain.util.PropertyUtil;
import com.matrixone.apps.framework.ui.PostProcessCallable;
import com.matrixone.apps.program.ProgramCentralUtil;
import com.matrixone.apps.program.Task;
import com.matrixone.jdom.Document;
import com.matrixone.jdom.Element;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import matrix.db.Context;
import matrix.db.JPO;
import matrix.util.StringList;

public class emxTaskBase_mxJPO extends Task{
	
	/**
	 * Static, so every instance shares one value, and each call to updateScheduleChanges
	 * overwrites it with that call's invokeFrom argument.
	 */
	protected static String invokeFromODTFile = "";
	@PostProcessCallable	
		public Map updateScheduleChanges(Context context, String[] args) throws Exception
		{
			DebugUtil.debug("Start saving data........");
	    	long startTime = System.currentTimeMillis();
			
			Map returnMap = new HashMap(1);
			boolean isUpdateFromState = false;
			try{
				String userName = context.getUser();
				Map programMap = (HashMap) JPO.unpackArgs(args);
				Map requestMap = (Map) programMap.get("requestMap");

				String portalCmdName = (String) requestMap.get("portalCmdName");
				String parentOID = (String) requestMap.get("parentOID");
				String pageSizeFromTable = (String)requestMap.get("pageSize");
				invokeFromODTFile = (String)programMap.get("invokeFrom");
				String FeatureId = (String)requestMap.get("selectedTable");
				boolean fromPageView = (pageSizeFromTable !=null && !pageSizeFromTable.isEmpty()) ?  true:false;
				
				java.lang.Object timeZone = requestMap.get("timeZone");
				StringList lStayInExpandedStateRowIds = new StringList();
				if (timeZone != null) {
					PropertyUtil.setGlobalRPEValue(context,
							"CLIENT_TIMEZONE", (String) timeZone);
				}
				if(ProgramCentralUtil.isNullString(parentOID)){
					parentOID = (String) requestMap.get("objectId");
				}
				Locale locale = (Locale) requestMap.get("localeObj");
				if(locale == null){
					locale =  context.getLocale();
				}
				String languageStr = (String)requestMap.get("languageStr");
				if(languageStr == null){
					languageStr = context.getLocale().getLanguage();
				}
				Map scheduleData = new HashMap();
				scheduleData.put("localeObj", locale);
				scheduleData.put("languageStr", languageStr);
				
				if(!FrameworkUtil.isObjectId(context, parentOID)){
					throw new IllegalArgumentException("Passed objectId is not valid!");
				}
				
				// An id without a dot is turned into the id form by MQL, so the parent matches the
				// ids gathered later in impactedObjList.
				if(parentOID.split("\\.").length == 1){
					parentOID = MqlUtil.mqlCommand(context, true,true, "print bus $1 select $2 dump $3", true, new String[]{parentOID,"id","|"});
				}
				Set<String> impactedObjList = new HashSet<String>();
				impactedObjList.add(parentOID);
				Set<String> rowIdList = new HashSet<String>();
				java.util.List changedRows = null;
				Document inputDoc = (Document)programMap.get("XMLDoc");
				if(inputDoc != null) {
					changedRows = inputDoc.getRootElement().getChildren("object");
				} 
				
				MapList dataList = new MapList();
				MapList dependencyList = new MapList();
				
				MapList changedRowsList = new MapList();
				Map objElemMap = null;
				boolean dateChangedForActualValue = false;
				boolean updatePhaseData = false;
				Map updatePhaseList = new HashMap<>();
				if(changedRows!=null){
					for (Iterator iterator = changedRows.iterator(); iterator.hasNext();) {
						Element objectElem = (Element) iterator.next();
						String objectId = objectElem.getAttributeValue("objectId");
						String relId = objectElem.getAttributeValue("relId");
						String rowId = objectElem.getAttributeValue("rowId");
						String markup = objectElem.getAttributeValue("markup");
						objectElem.getAttributeValue("parentId");
						String lastOperationValue = objectElem.getAttributeValue("lastOperation");
						// Any row carrying lastOperation later triggers a full structure refresh.
						if(lastOperationValue !=null){
							rowIdList.add(rowId);
							// The object ids of children moved by cut, copy or resequence are
							// collected so the script can make those rows selectable again. For
							// resequence, only children marked resequence count.
							if("cut".equalsIgnoreCase(lastOperationValue) || "copy".equalsIgnoreCase(lastOperationValue) || "resequence".equalsIgnoreCase(lastOperationValue)){  		
								java.util.List childrenList = objectElem.getContent();
								if("resequence".equalsIgnoreCase(lastOperationValue)){
									childrenList = (java.util.List)childrenList.parallelStream().filter(child -> "resequence" .equalsIgnoreCase(((Element) child).getAttributeValue("markup")))
											.collect(Collectors.toList());
								}
								int size = childrenList.size();
								for (int i = 0; i < size; i++) {
									Element obj = (Element) childrenList.get(i);
									lStayInExpandedStateRowIds.add(((Element)childrenList.get(i)).getAttributeValue("objectId"));
								}
							}
						}

						objElemMap = new HashMap();
						objElemMap.put("oid", objectId);
						objElemMap.put("rowId", rowId);
						objElemMap.put("relid", relId);
						objElemMap.put("markup", markup);					
						
						java.util.List childrenList = objectElem.getChildren();
						//loop on each children
						if(childrenList!=null){
							Iterator childeElemItr = childrenList.iterator();
							Element childeElem = null;
							boolean updateStr = false;
							Map attributeMap = new HashMap();
							attributeMap.put("objectId", objectId);
							// Every changed row is refreshed, even one with no attribute handled
							// below.
							impactedObjList.add(objectId);
							while (childeElemItr.hasNext()) {
								childeElem = (Element) childeElemItr.next();
								String attriVal = childeElem.getTextTrim();
								String attrName = childeElem.getAttributeValue("name");
								
								// Aliases are renamed before matching so that both spellings land
								// under one key.
								if("EstimatedDuration".equalsIgnoreCase(attrName)){
									attrName = "PhaseEstimatedDuration";
								}
								
								if("Task Type".equalsIgnoreCase(attrName)){
									attrName = "Type";
								}
								// These attributes change the schedule, so the row goes to
								// dataList. Predecessor or Dependency go to dependencyList only
								// when no schedule attribute changed in the same row.
								if("PhaseEstimatedDuration".equalsIgnoreCase(attrName) || "PhaseEstimatedStartDate".equalsIgnoreCase(attrName)|| "PhaseEstimatedEndDate".equalsIgnoreCase(attrName) ||
										"Constraint Date".equalsIgnoreCase(attrName) || "ConstraintType".equalsIgnoreCase(attrName) || "Complete".equalsIgnoreCase(attrName) ||
										"PhaseActualStartDate".equalsIgnoreCase(attrName) || "PhaseActualEndDate".equalsIgnoreCase(attrName) || "Type".equalsIgnoreCase(attrName)){
									attributeMap.put(attrName, attriVal);				
									updateStr = true;
								}  else if("Predecessor".equalsIgnoreCase(attrName) || "Dependency".equalsIgnoreCase(attrName)){
									attributeMap.put(attrName, attriVal);
								}
								  else if("State".equalsIgnoreCase(attrName) ){
									  isUpdateFromState = true;
				                  	attributeMap.put(attrName, attriVal);
				                  } else if("Duration Keyword".equalsIgnoreCase(attrName)){
				    				  // Not stored; it only forces the phase update.
				    				  updatePhaseData = true;
				                  } else if("Weightage".equalsIgnoreCase(attrName)){
				                	  // Keyed by relId, so a repeated relId keeps the last value.
				                	  updatePhaseList.put(relId, attriVal);
								}
									
									// Checked for every child element, whatever its name.
									if(("PMCWBSPlanningViewTable".equalsIgnoreCase(FeatureId)) || fromPageView) {

										attributeMap.put("SuccessorRefreshView", "true");
									}
								// Actual dates or completion mean the tasks promoted by this user
								// must also be refreshed.
								if("PhaseActualStartDate".equalsIgnoreCase(attrName) || "PhaseActualEndDate".equalsIgnoreCase(attrName) || "Complete".equalsIgnoreCase(attrName)){
									dateChangedForActualValue = true;
								}

							}
							if(updateStr){
								dataList.add(attributeMap);
							} else {
								if (attributeMap.containsKey("Predecessor")|| attributeMap.containsKey("Dependency")) 						
									dependencyList.add(attributeMap); 
							}
						} 
						changedRowsList.add(objElemMap);
					}
				}
				// Weightage is written before updateSchedule runs, and it also forces the phase
				// update.
				if (updatePhaseList.size() > 0) {
					Task.updateTaskWeightage(context, updatePhaseList);
					updatePhaseData = true;
				}

				if (dependencyList.size() > 0) 						
					updatePhaseData = true;
				
				if (isUpdateFromState) {				
					updatePhaseData = true;
					
					// The cache entry is removed once read, so a later read gets only ids cached
					// after this point.
					String promotedTaskCookie = userName+"_PromotedTaskIdList";
					Set promotedIdList = (Set) CacheUtil.getCacheObject(context, promotedTaskCookie);
					CacheUtil.removeCacheObject(context, promotedTaskCookie);

					if (promotedIdList !=null && !promotedIdList.isEmpty()){
						impactedObjList.addAll(promotedIdList);
					}
				}
				// Rescheduling runs only when a schedule attribute changed or a weightage,
				// dependency, duration keyword or state change forced it.
				if (dataList.size() > 0 || updatePhaseData) {
					Map updateScheduleResultMap = updateSchedule(context, parentOID, dataList, dependencyList, scheduleData, updatePhaseData,
							false);

					// Both the impacted ids and the successor ids returned by updateSchedule are
					// refreshed, each only when present.
					if (!updateScheduleResultMap.isEmpty() && updateScheduleResultMap.get("ImpactedObjList") !=null)
						impactedObjList.addAll((java.util.List) updateScheduleResultMap.get("ImpactedObjList"));
						if (!updateScheduleResultMap.isEmpty() && updateScheduleResultMap.get("SuccessorIdList") !=null)
						impactedObjList.addAll((java.util.List) updateScheduleResultMap.get("SuccessorIdList"));

				}
				
				if (dateChangedForActualValue) {
					String promotedTaskCookie = userName+"_PromotedTaskIdList";
					Set promotedIdList = (Set) CacheUtil.getCacheObject(context, promotedTaskCookie);
					CacheUtil.removeCacheObject(context, promotedTaskCookie);

					if (promotedIdList !=null && !promotedIdList.isEmpty()){
						impactedObjList.addAll(promotedIdList);
					}
				}

				boolean isGridView=false; 
				if("PMCWBSDataGridView".equalsIgnoreCase(portalCmdName)||"PMCProjectTemplateWBSDataGridView".equalsIgnoreCase(portalCmdName)){
					isGridView=true;
				}

				// Cleared before the response is built.
				PropertyUtil.setGlobalRPEValue(context,"PERCENTAGE_COMPLETE", "false");

				// The ids come from a set, so the push order in the script is unspecified.
				StringList lImpactedObjList = new StringList(new ArrayList<>(impactedObjList));
				StringBuilder sb = new StringBuilder();
				sb.append("{");
				
				/*
				 * Variable topFrame is used when refreshing the structure browser.
				 * So, initialize it in the beginning. 
				 */
				sb.append("main:function() {");
				
				sb.append("var displaytopFrame = findFrame(getTopWindow(), \"detailsDisplay\");");
				// Backslashes are escaped before quotes so that the escapes added for quotes are
				// not doubled; a"b becomes a\"b. A null portalCmdName becomes the text "null".
				sb.append("var topFrame = findFrame(displaytopFrame, \""+String.valueOf(portalCmdName).replace("\\", "\\\\").replace("\"", "\\\"")+"\");");
				// If the named frame is missing, the what-if frame is tried, then detailsDisplay
				// itself.
				sb.append("if(topFrame == null){");
                sb.append("topFrame = findFrame(getTopWindow(), \"PMCWhatIfExperimentStructure\");");
                sb.append("if(topFrame == null){");
				sb.append("topFrame = findFrame(getTopWindow(), \"detailsDisplay\");");
                sb.append("}");
				sb.append("}");
				
				sb.append("var impObjIdArr = [];");
				for(int i=0,len =lImpactedObjList.size() ;i<len;i++){
					String objId = (String)lImpactedObjList.get(i);	
					// The ids go inside single-quoted JavaScript strings, so the same escaping
					// applies with ' in place of ".
					sb.append("impObjIdArr.push('"+String.valueOf(objId).replace("\\", "\\\\").replace("'", "\\'")+"');");
				}
				sb.append("var cutObjIdArr = [];");	
				for(int i=0,len =lStayInExpandedStateRowIds.size() ;i<len;i++){
					String lStayInExpandedStateRowId = (String)lStayInExpandedStateRowIds.get(i);	
					sb.append("cutObjIdArr.push('"+String.valueOf(lStayInExpandedStateRowId).replace("\\", "\\\\").replace("'", "\\'")+"');");
				}
				sb.append("var impObjRowIdArr = new Array();");
				sb.append("var count = 0;");
				// The grid view looks up row ids through emxEditableTable. The other views look
				// them up in topFrame.oXML, and page view skips this block.
				if(isGridView){
					sb.append("for(var i=0,len =impObjIdArr.length ;i<len;i++){");
					sb.append("impObjRowIdArr[count] = topFrame.emxEditableTable.getAttributeFromNode(\"rowId\",impObjIdArr[i]);");
					sb.append("count++");
					sb.append("}");
					sb.append("topFrame.emxEditableTable.refreshRowByRowId(impObjRowIdArr,false);");
					sb.append("topFrame.emxEditableTable.refreshStructureWithOutSort();");
				}else if(!fromPageView){
					sb.append("for(var i=0,len =impObjIdArr.length ;i<len;i++){");				
					sb.append("var nRow = emxUICore.selectSingleNode(topFrame.oXML, \"/mxRoot/rows//r[@o = '\" + impObjIdArr[i] +\"']\");");
					sb.append("if(nRow != null){");
					sb.append("impObjRowIdArr[count] = nRow.getAttribute(\"id\");");
					sb.append("count++");
					sb.append("}");
					sb.append("}");			
					
					sb.append("for(var i=0,len =cutObjIdArr.length ;i<len;i++){");
					sb.append("var nRows = emxUICore.selectNodes(topFrame.oXML, \"/mxRoot/rows//r[@o = '\" + cutObjIdArr[i] +\"']\");");
					sb.append("if(nRows != null){");
					sb.append("for(var j=0,nRowsLen =nRows.length ;j<nRowsLen;j++){");
					sb.append("var status = nRows[j].getAttribute(\"status\");");
					// Only added or resequenced rows get selection re-enabled.
					sb.append("if(status === \"add\" || status === \"resequence\"){");
					sb.append("nRows[j].setAttribute(\"disableSelection\" ,\"false\" );");
					sb.append("}");
					sb.append("}");
					sb.append("}");
					sb.append("}");		
					sb.append("updateoXML(xmlResponse);");
					sb.append("postDataXML.loadXML(\"<mxRoot/>\");");
					sb.append("arrUndoRows = new Object();");
					sb.append("aMassUpdate = new Array();");
					sb.append("topFrame.emxEditableTable.refreshRowByRowId(impObjRowIdArr,false);");				
					sb.append("topFrame.toggleProgress('hidden');");
				} 
				// A full refresh is needed when rows were moved or the table is paged.
				if(!rowIdList.isEmpty() || fromPageView){				
					if(!isGridView){
						sb.append("updateoXML(xmlResponse);");
						sb.append("postDataXML.loadXML(\"<mxRoot/>\");");
						sb.append("arrUndoRows = new Object();");
						sb.append("topFrame.emxEditableTable.refreshStructureWithOutSort();");
					}
				}

			if(!isGridView){
				sb.append("getTopWindow().RefreshHeader();");	
				sb.append("toggleRollupIcon(topFrame,\"iconActionUpdateDates\",\"iconActionUpdateDatesActive\");");
			}
				sb.append("}}");//close main() and the enclosing object
				returnMap.put("Action", "execScript");
				returnMap.put("changedRows",changedRowsList);
				returnMap.put("Message",sb.toString());	 
				DebugUtil.debug("Total time for saving data in DB including Rollup::"+ (System.currentTimeMillis()-startTime	)+"ms" );

			}catch (Exception e) {
				// Any failure is rethrown wrapped, so the caller gets no partial returnMap.
				e.printStackTrace();
				throw new Exception(e);
			}
			return returnMap;
		} 
	
}

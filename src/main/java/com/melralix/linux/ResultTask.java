package com.melralix.linux;

//CLASSES LIKE CANGOBACK USE THIS RESULT HOLDER

abstract class ResultTask extends BrowserTask {

    protected ResultHolder result;

    public ResultTask(MozillaBrowserCanvas canvas) {
        super(canvas);
        result=new ResultHolder();
    }
    
    /**
     * Fetches the result of the task
     * @return Object
     */
    public Object getResult() {
        return result.get();
    }
    
    /**
     * Sets the result
     */
    protected void setResult(Object o){
        result.set(o);
    }
}

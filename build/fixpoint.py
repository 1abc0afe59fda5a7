#!/usr/bin/env python3
"""Finds the largest set of files under src/main/java that compiles, and writes the rest to
src/main/pending-sources.txt.  Usage: build/fixpoint.py [ROOT] [keep]
  ROOT: the checkout (default: this one); it must have run `mvn -B compile` once (target/classes, R).
  keep: start from the current list and only add the files that fail, instead of starting from nothing.
kotlinc over the .kt and .java files first, then javac, repeated until both pass."""
import os,re,subprocess,shutil,sys
ROOT=os.path.abspath(sys.argv[1] if len(sys.argv)>1 and sys.argv[1]!='keep' else os.path.join(os.path.dirname(__file__),'..')); SRC=ROOT+'/src/main/java'; PEND=ROOT+'/src/main/pending-sources.txt'
W='/tmp/fixpoint-'+re.sub(r'\W','_',ROOT); CUR=W+'/cur'
os.makedirs(W,exist_ok=True)
if not os.path.exists(W+'/app-cp.txt') or os.path.getmtime(W+'/app-cp.txt')<os.path.getmtime(ROOT+'/pom.xml'):
    subprocess.run(['mvn','-B','-q','dependency:build-classpath','-Dmdep.outputFile='+W+'/app-cp.txt','-Dmdep.includeScope=compile'],cwd=ROOT,check=True)
CP=ROOT+'/target/classes:'+':'.join(x for x in open(W+'/app-cp.txt').read().strip().split(':') if not x.endswith('.aar'))
KV='2.2.10'
if not os.path.exists(W+'/kotlinc-cp.txt'):
    open(W+'/pom.xml','w').write('<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kotlinc</artifactId><version>1</version><dependencies>'
        '<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-compiler-embeddable</artifactId><version>'+KV+'</version></dependency>'
        '<dependency><groupId>org.jetbrains.kotlin</groupId><artifactId>kotlin-parcelize-compiler</artifactId><version>'+KV+'</version></dependency></dependencies></project>')
    subprocess.run(['mvn','-B','-q','dependency:build-classpath','-Dmdep.outputFile='+W+'/kotlinc-cp.txt'],cwd=W,check=True)
KCP=open(W+'/kotlinc-cp.txt').read().strip()
PARC=[x for x in KCP.split(':') if 'kotlin-parcelize-compiler' in x][0]
allf=sorted(os.path.relpath(os.path.join(d,f),SRC) for d,_,fs in os.walk(SRC) for f in fs if f.endswith(('.kt','.java')))
# the Hilt component and the application base are compiled by the build's second pass (README "Hilt component")
HILT=re.search(r'<hilt.files>([^<]*)</hilt.files>',open(ROOT+'/pom.xml').read()).group(1).split(',')
allf=[f for f in allf if f not in HILT]
pending=set(l.strip() for l in open(PEND) if l.strip()) if 'keep' in sys.argv[1:] else set()
# an assisted factory's _Impl is compiled in the second pass, with the _Factory that dagger-compiler writes: it waits for its interface
second=lambda f: f.endswith('_AssistedFactory_Impl.java')
def write(): open(PEND,'w').write(''.join(f+'\n' for f in sorted(pending|{f for f in allf if second(f) and f[:-10]+'.java' not in set(allf)-pending})))
extra=[d for d in [ROOT+'/target/generated-sources/r'] if os.path.isdir(d)]
it=0
while True:
    it+=1
    shutil.rmtree(CUR,ignore_errors=True)
    files=[f for f in allf if f not in pending and not second(f)]
    for f in files:
        os.makedirs(os.path.dirname(os.path.join(CUR,f)),exist_ok=True); shutil.copy(os.path.join(SRC,f),os.path.join(CUR,f))
    for d in (W+'/outK',W+'/outJ'): shutil.rmtree(d,ignore_errors=True); os.makedirs(d)
    r=subprocess.run(['java','-Xmx6g','-Xss8m','-cp',KCP,'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler','-no-stdlib','-no-reflect','-jvm-target','17','-Xjvm-default=all','-nowarn','-Xplugin='+PARC,'-cp',CP,'-d',W+'/outK',CUR]+extra,capture_output=True,text=True)
    out=r.stdout+r.stderr; open(W+'/kotlin.log','w').write(out)
    bad=set(m.group(1) for m in re.finditer(r'^'+re.escape(CUR)+r'/(\S+?\.(?:kt|java)):\d+:\d+: error',out,re.M))
    print(f'iter {it}: files {len(files)} kotlin rc {r.returncode} bad {len(bad)}',flush=True)
    if r.returncode!=0 and not bad: print(out[-3000:]); break
    if bad: pending|=bad; write(); continue
    jf=[os.path.join(CUR,f) for f in files if f.endswith('.java')]
    open(W+'/jfiles','w').write('\n'.join(jf))
    r=subprocess.run(['javac','-J-Xmx4g','-d',W+'/outJ','-cp',W+'/outK:'+CP,'-proc:none','-nowarn','-Xmaxerrs','100000','-encoding','UTF-8','--release','17','@'+W+'/jfiles'],capture_output=True,text=True)
    out=r.stdout+r.stderr; open(W+'/javac.log','w').write(out)
    bad=set(m.group(1) for m in re.finditer(r'^'+re.escape(CUR)+r'/(\S+?\.java):\d+: error',out,re.M))
    print(f'iter {it}: java files {len(jf)} rc {r.returncode} bad {len(bad)}',flush=True)
    if r.returncode!=0 and not bad: print(out[-3000:]); break
    if bad: pending|=bad; write(); continue
    break
write()
print('compiling:',len(allf)-len(pending),'pending:',len(pending),'(logs in',W+')')
